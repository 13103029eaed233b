/*
 * Demo game screen that drives the JyslSDK facade. Buttons trigger init, login, logout, payment,
 * role reports, a logo splash and a rewarded video, and each lifecycle callback is forwarded to
 * the SDK. All asynchronous outcomes return through one DcResultCallback, registered in onCreate
 * before init, which switches on an integer code, shows a toast and sets isInitSuccess. Login runs
 * only after that flag is set, and payment parameters come from index-aligned name and price
 * arrays chosen in a dialog. Toasts are posted to the UI thread and reuse a single Toast instance.
 */
package com.telnero.gamedemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.callback.IShowLogoCallBack;
import com.obnetia.framework.listener.video.DcAdCallback;
import com.obnetia.framework.plugin.DcTtAdPlugin;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JyslSdk_Game_Activity extends Activity implements View.OnClickListener{
    /**
     * Set true only by result code 1 and never reset here; it gates the login button.
     */
    private boolean isInitSuccess = false;	//是否初始化成功
    private Button initBtn; //初始化
    private Button mLogin;  //登录
    private Button mLogout;//注销
    private Button mPay;//支付跳转
    private Button createRole; //创建角色
    private Button enterGame;//进入游戏
    private Button levelUpdate;//角色升级
    private Button gameInfo;//检测
    private Button ShowLogo;//显示LOGO

    /**
     * Application context, used only to build the toast.
     */
    private Context mContext;
    /**
     * Created on the first showToast and then reused, so a new message replaces the current text
     * instead of queueing another toast.
     */
    private Toast toast;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at run time, not through R; if a name is
        // missing getIdentifier returns 0 and setContentView throws.
        setContentView(getResources().getIdentifier("jyslproxy_game_main", "layout", getPackageName()));
        mContext = getApplicationContext();

        // find view
        initBtn = findViewById(getResources().getIdentifier("init", "id",  getPackageName()));
        // findViewById returns null for an id of 0, so a view missing from the layout fails at its
        // setOnClickListener call below.
        mLogin = findViewById(getResources().getIdentifier("login", "id",  getPackageName()));
        mLogout = findViewById(getResources().getIdentifier("logout", "id",  getPackageName()));
        mPay = findViewById(getResources().getIdentifier("pay", "id",  getPackageName()));
        createRole = findViewById(getResources().getIdentifier("createRole", "id",  getPackageName()));
        enterGame = findViewById(getResources().getIdentifier("enterGame", "id",  getPackageName()));
        levelUpdate = findViewById(getResources().getIdentifier("levelUpdate", "id",  getPackageName()));
        gameInfo = findViewById(getResources().getIdentifier("gameInfo", "id",  getPackageName()));
        ShowLogo = findViewById(getResources().getIdentifier("ShowLogo", "id",  getPackageName()));


        // register click listener
        initBtn.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mPay.setOnClickListener(this);
        createRole.setOnClickListener(this);
        enterGame.setOnClickListener(this);
        levelUpdate.setOnClickListener(this);
        gameInfo.setOnClickListener(this);
        ShowLogo.setOnClickListener(this);

        // Registered before init below so the init result already has a handler; codes not listed,
        // such as 12, fall to default and are ignored.
        JyslSDK.getInstance().setResultCallback(new DcResultCallback() {

            @Override
            public void onResult(int code, JSONObject msg) {
                switch (code) {
                    // 初始化成功
                    case 1:
                        showToast("初始化成功"+msg.toString());
                        System.out.println("初始化成功");
                        isInitSuccess = true;
                        break;
                    // 初始化失败
                    case 2:
                        System.out.println("初始化失败");
                        showToast("初始化失败");
                        // Retries immediately on each failure and replays onCreate with the same
                        // savedInstanceState; nothing here limits the number of retries.
                        JyslSDK.getInstance().init(JyslSdk_Game_Activity.this);
                        JyslSDK.getInstance().onCreate(savedInstanceState);
                        break;
                    // 登录成功
                    case 3:
                        showToast("登录成功:" + msg.toString());
                        try {
                            // getString throws if a key is missing; the exception is only printed,
                            // and the privacy policy is still opened afterwards.
                            String userId = msg.getString("userid");
                            String token = msg.getString("token");
                            showToast("userid:" + userId + " token:" + token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JyslSDK.getInstance().openPrivacyPolicy();


                        break;
                    // 登录失败
                    case 4:
                        showToast("demo登录失败");
                        break;
                    // 切换账号成功
                    case 5:
                        showToast("切换帐号成功" + msg.toString());
                        try {
                            // The values are read and discarded; the only effect is a printed
                            // JSONException if userid, account or token is absent.
                            msg.getString("userid");
                            msg.getString("account");
                            msg.getString("token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 切换账号失败
                    case 6:
                        showToast("切换帐号失败");
                        break;
                    // 退出
                    case 7:
                        Log.d("9130sdk","退出登录成功");
                        showToast("退出登录");

                        break;
                    // 注销失败
                    case 8:
                        Log.d("9130sdk","退出登录失败");
                        showToast("注销失败");
                        break;
                    // 支付成功
                    case 9:
                        try {
                            // optInt returns 0 for a missing or non-numeric state instead of
                            // throwing, and the value is discarded, so the success toast always
                            // shows.
                            msg.optInt("state");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast("支付成功:" + msg.toString());


                        break;
                    // 已支付
                    case 10:
                        showToast("已支付，等待确认");
                        break;
                    // 支付失败
                    case 11:
                        showToast("支付失败");
                        break;
                    // 支付取消
                    case 13:
                        showToast("支付取消");
                        break;
                    default:
                        break;
                }
            }
        });
        // init then onCreate, the same pair that the failure branch of the callback replays.
        JyslSDK.getInstance().init(JyslSdk_Game_Activity.this);
        JyslSDK.getInstance().onCreate(savedInstanceState);

        // The same DcRoleParam, with no fields set, is passed to all three reports.
        DcRoleParam param = new DcRoleParam();
        JyslSDK.getInstance().CheckUpdateStart(param);
        JyslSDK.getInstance().CheckUpdateFinish(param);
        JyslSDK.getInstance().ClickEnterGameButton(param);


    }

    @Override
    public void onClick(View v) {
        // 初始化
        if (v == initBtn) {
            // Re-runs init on demand; its outcome arrives through the result callback as code 1 or
            // 2.
            JyslSDK.getInstance().init(this);
        }
        // 登录
        else if (v == mLogin) {
            // Until code 1 arrives, login is refused with only a console message and no toast.
            if (isInitSuccess) {
                JyslSDK.getInstance().login();
            } else {
                System.out.println("初始化未完成，请稍后再次尝试登陆");
            }
        }
       //支付
        else if (v == mPay) {


          //-----------------------------------------------请使用真实的商品金额--------------------------------------------//
            AlertDialog.Builder mPayDialog = new AlertDialog.Builder(this);
            mPayDialog.setTitle("请选择购买");
            // itemNames and itemPrices must stay index-aligned: which selects both label and price,
            // e.g. which 2 gives "50元商品" and 50.
            final String[] itemNames = new String[]{"0.1元商品", "1元礼包", "50元商品", "51元商品", "100元商品", "101元商品"};
            final String[] itemPrices = new String[]{"0.1", "1", "50", "51", "100", "101"};
            // Picking an item pays at once, with item 0 preselected; the 确定 and 取消 buttons only
            // close the dialog, and each further tap starts another payment.
            mPayDialog.setSingleChoiceItems(itemNames, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which){
                    DcPayParam mPayParam = new DcPayParam();
                    // The millisecond timestamp serves as the game's order number, so it is unique
                    // only down to the millisecond.
                    mPayParam.setCpBill(System.currentTimeMillis() + "");//cp自己的订单号
                    // The price string doubles as the product id, e.g. which 3 gives id "51" and
                    // name "51元商品".
                    mPayParam.setProductId(itemPrices[which]);//选中商品的ID
                    mPayParam.setProductName(itemNames[which]);//选中商品的物品名称
                    mPayParam.setProductDesc("首充100送100");//选中商品的详细描述
                    mPayParam.setServerId("3002");//服务器的ID
                    mPayParam.setServerName("风雨服");//服务器名称
                    mPayParam.setRoleId("1");//角色ID
                    mPayParam.setRoleName("风雨逍遥");//角色名称
                    mPayParam.setRoleLevel(1);//角色等级

                    //----这里的价格单位是元-----//
                    mPayParam.setPrice(Float.valueOf(itemPrices[which]));//充值金额

                    // A separate currentTimeMillis call, so the extension can differ from cpBill
                    // by a millisecond or more.
                    mPayParam.setExtension(System.currentTimeMillis() + "");//CP自定义内容
                    mPayParam.setCreteTime(System.currentTimeMillis());

                    JyslSDK.getInstance().pay(mPayParam);
                }


            });
            mPayDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            mPayDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which){}
            });

            mPayDialog.show();
        }

        // 退出
        else if (v == mLogout) {
            JyslSDK.getInstance().logout();
        }
        //创建角色
        else if(v==createRole){
            // createRole, enterGame and levelUpdate all send the same fixed role; only levelUpdate
            // raises the level to 2 and adds a level time.
            DcRoleParam mRoleParam = new DcRoleParam();
            mRoleParam.setRoleId("1");
            mRoleParam.setRoleName("风雨逍遥");
            mRoleParam.setRoleLevel(1);
            mRoleParam.setServerId("3002");
            mRoleParam.setServerName("风雨服");
            mRoleParam.setRoleCreateTime("1456397360");
            JyslSDK.getInstance().createRole(mRoleParam);
        }
        //进入游戏
        else if (v == enterGame){
            DcRoleParam mRoleParam = new DcRoleParam();
            mRoleParam.setRoleId("1");
            mRoleParam.setRoleName("风雨逍遥");
            mRoleParam.setRoleLevel(1);
            mRoleParam.setServerId("3002");
            mRoleParam.setServerName("风雨服");
            mRoleParam.setRoleCreateTime("1456397360");
            JyslSDK.getInstance().enterGame(mRoleParam);
        }
        //角色升级
        else if (v== levelUpdate){
            DcRoleParam mRoleParam = new DcRoleParam();
            mRoleParam.setRoleId("1");
            mRoleParam.setRoleName("风雨逍遥");
            mRoleParam.setRoleLevel(2);
            mRoleParam.setServerId("3002");
            mRoleParam.setServerName("风雨服");
            mRoleParam.setRoleCreateTime("1456397360");
            mRoleParam.setRoleLevelTime("1456397361");
            JyslSDK.getInstance().roleUpLevel(mRoleParam);
        }
        else if (v == ShowLogo){
           // Shows the logo resource named "logopic", with 3000 as the third argument; the finish
           // callback is empty, so nothing follows the splash.
           JyslSDK.getInstance().showLogo(this, "logopic", 3000, new IShowLogoCallBack() {
               @Override
               public void onFinished(String actionName, int switchtype) {

               }
           });
        }
        // 游戏信息与激励视频
        else if (v == gameInfo) {
            // Logs the game id and package, then loads a rewarded video whose callbacks are all
            // empty, so show, reward and error events have no effect here.
            String GameId = JyslSDK.getInstance().getGameId();
            String GamePkg = JyslSDK.getInstance().getGamePkg();
            Log.i("9130demo", "GameId:" + GameId + " GamePkg:" + GamePkg);

            DcTtAdPlugin.getInstance().LoadMotivationalVideo(new DcAdCallback() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoAdLoad() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Each lifecycle override calls super first and then the matching SDK method, so the SDK
        // sees each event after the Activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStart() {
        super.onStart();
        JyslSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JyslSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JyslSDK.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        JyslSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JyslSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JyslSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JyslSDK.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK writes into outState after super, so its state lands in the same Bundle that
        // onCreate later passes to JyslSDK.onCreate.
        JyslSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JyslSDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JyslSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so the SDK alone decides what back does; the channel's exit flow
        // finishes the activity.
        JyslSDK.getInstance().onBackPressed();
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // super is not called here; all permission results go to the SDK alone.
        JyslSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    // 显示toast
    private void showToast(final String msg) {
        // runOnUiThread lets SDK callbacks on any thread show toasts; it runs the block at once
        // when already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                } else {
                    // Resets the duration so a reused toast always shows for the short time.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setText(msg);
                }
                toast.show();
            }
        });
    }

}
