/*
 * Wires the JS-facing helper classes to this activity, then initialises the component manager. It
 * also turns each permission result into one answer per permission.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalreTo.ImageProcessor.ImageProJavaBridge;
import com.jalreTo.common.ActivityBase;
import com.jalreTo.common.CountryZipCodeUtils;
import com.jalreTo.common.GameUtils;
import com.jalreTo.common.NetWorkUtils;
import com.jalreTo.common.PermisssionUtil;

/**
 * The game's start. It initialises the static bridges that JS calls, then the components.
 */
public class AppActivity extends ActivityBase {

    public static AppActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has already sent onCreate to the lifecycle observers, which
        // happens before getComponentManager().init() runs below.
        ctx = this;
        NetWorkUtils.init(this);
        GameUtils.init(this);
        CountryZipCodeUtils.init(this);
        PermisssionUtil.init(this);
        ImageProJavaBridge.init(this);
        getComponentManager().init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are walked together by index. Each permission reports
        // "success" only for PERMISSION_GRANTED and "fail" otherwise; BridgesTest feeds CAMERA
        // denied, then granted, and expects fail then success.
        for (int i = 0; i < permissions.length; i++) {
            PermisssionUtil.onRequestPermissionsResult(permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED ? "success" : "fail");
        }
    }
}
