/*
 * Shares a description and a link as plain text through one messaging app. It first checks that
 * the app's package is installed. If it is missing, it shows the given toast text on the UI thread
 * and stops. Otherwise it sends an ACTION_SEND intent aimed straight at that app's chat picker
 * activity.
 */
package com.jalreTo.Line;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * line第三方平台的分享
 */
public class LineShare {


    /**
     * Collects the name of every installed package and checks membership. A null package list
     * leaves the names empty, so the result is false.
     */
    public static  boolean  isAvilible(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager( );//获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断packageName是否包含在已安装程序的包中
    }

    public static  void  shareLine(String toastText,String linkUrl,String description){
        if (!isAvilible(AppActivity.ctx,"jp.naver.line.android")){

            // Toast has to be shown from the UI thread, so the message is posted there.
            AppActivity.ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.ctx, toastText, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // The intent is explicit through setComponent, so only that activity receives it.
        ComponentName lcn = new ComponentName("jp.naver.line.android","jp.naver.line.android.activity.selectchat.SelectChatActivity");
        Log.e("jj","url"+linkUrl);

        Intent lineintent = new Intent();
        lineintent.setAction(Intent.ACTION_SEND);
        lineintent.setType("text/plain");
        lineintent.putExtra(Intent.EXTRA_SUBJECT, "\u0e1e\u0e48 13 \u0e43\u0e1a");
        // The shared text is the description, a newline, then the link.
        lineintent.putExtra(Intent.EXTRA_TEXT, description+"\n"+linkUrl);
        lineintent.setComponent(lcn);
        // The intent is wrapped in a chooser with an empty title before it is started.
        AppActivity.ctx.startActivity(Intent.createChooser(lineintent, ""));

    }

}
