// Stand-in for the Qiyu customer-service SDK's message sender (the SDK is not served here): keeps
// the messages sent in memory, in order, and tells open conversation screens.
package com.qiyukf.unicorn.api.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageService {

    /** Told on the main thread whenever the list of sent messages changes. */
    public interface Observer {
        void onMessagesChanged();
    }

    private static final List<UnicornMessage> SENT = new ArrayList<>();
    private static final List<Observer> OBSERVERS = new ArrayList<>();

    private MessageService() {
    }

    /** Records the message; false for null. */
    public static boolean sendMessage(UnicornMessage message) {
        if (message == null) {
            return false;
        }
        synchronized (SENT) {
            SENT.add(message);
        }
        notifyObservers();
        return true;
    }

    /** The messages sent so far, oldest first. */
    public static List<UnicornMessage> getSentMessages() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }

    /** Forgets the messages (Unicorn.logout). */
    public static void clearMessages() {
        synchronized (SENT) {
            SENT.clear();
        }
        notifyObservers();
    }

    public static void addObserver(Observer observer) {
        synchronized (OBSERVERS) {
            if (!OBSERVERS.contains(observer)) {
                OBSERVERS.add(observer);
            }
        }
    }

    public static void removeObserver(Observer observer) {
        synchronized (OBSERVERS) {
            OBSERVERS.remove(observer);
        }
    }

    private static void notifyObservers() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Observer> copy;
            synchronized (OBSERVERS) {
                copy = new ArrayList<>(OBSERVERS);
            }
            for (Observer o : copy) {
                o.onMessagesChanged();
            }
        });
    }
}
