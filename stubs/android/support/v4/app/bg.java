// Stand-in for the support library's notification builder (android.support.v4.app.bg),
// built on android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bg {
    private final Notification.Builder builder;

    public bg(Context context) {
        builder = new Notification.Builder(context);
    }

    public bg a(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public bg a(CharSequence tickerText) {
        builder.setTicker(tickerText);
        return this;
    }

    public bg a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public bg b(boolean onlyAlertOnce) {
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    public bg b(CharSequence contentText) {
        builder.setContentText(contentText);
        return this;
    }

    public bg c(CharSequence contentTitle) {
        builder.setContentTitle(contentTitle);
        return this;
    }

    public bg a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public bg a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
