/*
 * Builds a status-bar notification two ways at once: each setter writes its value into a legacy
 * Notification object and, on API 14 and above, into a Notification.Builder as well. Setters
 * return this, so calls can be chained. Below API 14 the builder field stays null, which is why
 * every builder call sits behind the same version check.
 */
package com.umeng.update.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

public class b {
	protected Context b;
	protected Notification c_3;
	protected Notification.Builder d;

	/**
	 * Keeps the application context, but the builder is created with the context that was passed
	 * in.
	 */
	public b(Context context) {
		this.c_3 = new Notification();
		this.b = context.getApplicationContext();
		if(Build.VERSION.SDK_INT >= 14) {
			this.d = new Notification.Builder(context);
		}

	}

	public void e() {
		if(Build.VERSION.SDK_INT >= 16) {
			// Replace the builder's action list with a fresh, empty instance
			try {
				Field actionsField = Notification.Builder.class.getDeclaredField("mActions");
				actionsField.setAccessible(true);
				// Any failure, such as the field not existing, is swallowed and the actions are
				// left as they were.
				actionsField.set(this.d, actionsField.get(this.d).getClass().newInstance());
			} catch (Exception e) {
				;
			}
		}

	}

	public b b(RemoteViews contentView) {
		// From API 16 the content view is stored only on the legacy Notification, not on the
		// builder.
		if(Build.VERSION.SDK_INT < 16) {
			if(Build.VERSION.SDK_INT >= 14) {
				this.d.setContent(contentView);
			}
		}

		this.c_3.contentView = contentView;
		return this;
	}

	public b a(PendingIntent intent) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setContentIntent(intent);
		}

		this.c_3.contentIntent = intent;
		return this;
	}

	public b a(boolean ongoing) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setOngoing(ongoing);
		}

		if(ongoing) {
			this.c_3.flags |= 2;
		} else {
			// In two's complement -3 is ~2, so this clears only the bit with value 2 and keeps
			// every other flag. The autoCancel setter does the same for 16 using -17.
			this.c_3.flags &= -3;
		}

		return this;
	}

	public b b(boolean autoCancel) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setAutoCancel(autoCancel);
		}

		if(autoCancel) {
			this.c_3.flags |= 16;
		} else {
			this.c_3.flags &= -17;
		}

		return this;
	}

	public b a(int icon) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setSmallIcon(icon);
		}

		this.c_3.icon = icon;
		return this;
	}

	public b d(CharSequence tickerText) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setTicker(tickerText);
		}

		this.c_3.tickerText = tickerText;
		return this;
	}

	public b a(long when) {
		if(Build.VERSION.SDK_INT >= 14) {
			this.d.setWhen(when);
		}

		this.c_3.when = when;
		return this;
	}
}
