/*
 * Wraps every method marked with LoginCheck in around advice. The advice reads the stored token
 * from Hawk and either lets the method run or skips it and opens LoginActivity from the activity
 * on top of the stack.
 */
package com.jalvazo.skateboardboy.aspect;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LoginCheckAspect {

    /**
     * A single shared instance, created eagerly; aspectOf hands out only this one.
     */
    private static final LoginCheckAspect INSTANCE = new LoginCheckAspect();

    /**
     * The aspect instance that the already-woven call sites pass to their advice.
     */
    public static LoginCheckAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@com.jalvazo.skateboardboy.annotation.LoginCheck * *(..))") //方法切入点
    private void methodAnnotated() {
    }

    @Around("methodAnnotated()") //在连接点进行方法替换
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        String token = Hawk.get("token");
        // TextUtils.isEmpty treats a missing token (null) and an empty string alike, so both send
        // the user to login.
        if (!TextUtils.isEmpty(token)) {
            joinPoint.proceed();
        }else {
            // The marked method is not run at all on this path, and an activity must be on the
            // stack for the Intent to have a context.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
