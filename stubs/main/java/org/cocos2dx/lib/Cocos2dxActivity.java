/* Stand-in for the Cocos2d-x engine's activity: a plain Activity, no engine. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
