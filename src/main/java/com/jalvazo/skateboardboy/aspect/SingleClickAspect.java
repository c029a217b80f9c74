/*
 * Throttles methods marked with SingleClick. The around advice lets a call through only when more
 * than MIN_CLICK_DELAY_TIME milliseconds have passed since the last accepted call, and otherwise
 * drops it. The timestamp is a static field shared by every marked method, so accepting a call on
 * one marked method also blocks a different marked method for the same window.
 */
package com.jalvazo.skateboardboy.aspect;

import java.util.Calendar;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {

    @Pointcut("execution(@com.jalvazo.skateboardboy.annotation.SingleClick * *(..))") //方法切入点
    private void methodAnnotated() {
    }
    /**
     * Time in epoch milliseconds of the last accepted call; starting at zero lets the very first
     * call pass.
     */
    private static long lastClickTime = 0;
    private static int MIN_CLICK_DELAY_TIME = 1000;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * The aspect instance and field accessors that the already-woven call sites use, so they share
     * lastClickTime with the woven methods.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime() {
        return lastClickTime;
    }

    public static void ajc$inlineAccessFieldSet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime(long time) {
        lastClickTime = time;
    }

    /**
     * Only the window length has a getter here; it has no setter.
     */
    public static int ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$MIN_CLICK_DELAY_TIME() {
        return MIN_CLICK_DELAY_TIME;
    }

    @Around("methodAnnotated()") //在连接点进行方法替换
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Example: last accepted at 5000 ms, a call at 5800 gives 800, not above 1000, so it is
        // dropped. A call at 6001 gives 1001 and passes.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Recorded before proceed, so a call that throws still starts a new window.
            lastClickTime = currentTimeMillis;
            joinPoint.proceed();
        }
    }
}
