/*
 * Web page URLs are built by prefixing Api.baseUrl once, at class initialization; the ones ending
 * in token= need the caller to append a token.
 */
package com.jalvazo.skateboardboy.web;

import com.jalvazo.skateboardboy.net.api.Api;

public class WebUrlConstant {
    public static String SCORE_RULE      = Api.baseUrl+"app/html/integralDescription.html";   // 积分规则
    public static String SCORE_RECORD    = Api.baseUrl+"app/html/exchangeRecord.html?token="; // 积分流水
    public static String EXCHANGE_RECORD = Api.baseUrl+"app/html/record.html?token=";         // 兑换记录
}
