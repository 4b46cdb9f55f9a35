package com.mivorio.dev666270.app672622;

import android.app.Application;

/**
 * Stand-in for the push service's application base, which this build does not include: a plain
 * Application that registers with no push service.
 */
public class AirBopApplication extends Application {
}
