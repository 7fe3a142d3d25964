/*
 * Subclasses the library push receiver with an empty body, so it inherits all of that receiver's
 * behaviour unchanged.
 */
package com.mivavia.project;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {
}
