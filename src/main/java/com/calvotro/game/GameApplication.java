/*
 * Application subclass whose start-up only runs the platform's default initialization.
 */
package com.calvotro.game;

import android.app.Application;

public class GameApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
