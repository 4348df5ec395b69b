/*
 * Runs the launch screen. On Android 6.0 and later it first requests phone-state and
 * external-storage permissions. Then, on a first launch, a pending resource update or any missing
 * lesson file, it extracts the bundled res.zip in a background task and opens the main screen.
 * Otherwise it requests a splash ad into the container. Ad callbacks drive navigation: a dismissal
 * is routed through the wasPaused flag, which lifecycle callbacks keep true only while the
 * activity is resumed. A failed ad load waits out the rest of a two-second minimum before opening
 * MainActivity.
 */
package sr.daiv.bits.usa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import common.config.AppConfig;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sr.daiv.bits.usa.util.AssetExtractor;
import sr.daiv.bits.usa.util.FileUtils;
import sr.daiv.bits.usa.util.ToastUtils;
import sr.daiv.bits.usa.util.ZipUtils;

/**
 * APP启动首页 开屏广告：
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity implements SplashADListener {

    private SplashAD splashAd;
    private ViewGroup splashContainer;
    private TextView skipView;
    private TextView logoView;
    /**
     * Label for the skip view; onADTick fills %d with the whole seconds left.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";


    /**
     * Despite its name, this is true while the activity is resumed: onResume sets it and onPause
     * clears it. enterMainIfReady reads it to decide whether navigation happens now or waits for
     * the next onResume.
     */
    public boolean wasPaused = false;
    /**
     * Read from update_res1 (default true) and also forced on when a lesson file is missing. When
     * true, ResourceImportTask deletes the existing lesson directory before extracting.
     */
    boolean needsResUpdate;
    /**
     * Read from mFirstIn; it stays true until a successful import writes false.
     */
    boolean firstIn;
    MyApplication appInstance;

    protected SharedPreferences prefs;
    protected  SharedPreferences.Editor prefsEditor;

    /**
     * Minimum splash time in milliseconds when no ad loads; onNoAD subtracts the time already
     * spent since the request.
     */
    private int fallbackDelayMillis = 2000;//广告对其时间
    private long adRequestTime = 0L;
    /**
     * Bound to the main looper so the delayed fallback in onNoAD runs on the UI thread; onDestroy
     * clears its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());



   public SplashActivity() {
    }
    /**
     * Finishing after the start keeps this screen out of the back stack, so Back from the main
     * screen does not return here.
     */
    private void goToMain() {
        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        this.finish();
    }
    /**
     * Posts to the calling thread's looper. It deletes the whole sdDataDir, the directory the
     * import reads res.zip from, and then opens the main screen. A deletion error is swallowed so
     * navigation still happens.
     */
    private void cleanupThenOpenMain(int delayTime) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    File dataDir = new File(AppConfig.sdDataDir);
                    if (dataDir.exists()) {
                        FileUtils.delete(dataDir);
                    }
                } catch (Exception e) {
                }
                goToMain();
            }

        }, delayTime);
    }
    /**
     * The request time is stored before the ad is created so onNoAD can measure how long the
     * attempt took. skipContainer becomes the ad's skip control, and fetchDelay is 0 at both call
     * sites.
     */
    private void loadSplashAd(Activity activity,ViewGroup container,View skipContainer,String appId,String posId,SplashADListener adListener,int fetchDelay){
        adRequestTime = System.currentTimeMillis();
        // 请求广告并显示
        splashAd = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        splashAd.fetchAndShowIn(container);
    }

    /**
     * Returns false at the first denied entry; an empty array counts as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {

        // Collects only the permissions not yet granted, so the request asks for just those.
        List<String> lackPermissions = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // When anything is missing, it requests it under code 1024 and stops here.
        // onRequestPermissionsResult calls this method again once all are granted, and that later
        // call takes the else branch.
        if (lackPermissions.size() != 0) {
            String[] permissions =  new String[lackPermissions.size()];
            lackPermissions.toArray(permissions);
            requestPermissions(permissions, 1024);
        } else {
            // 权限已经都通过了，可以将程序继续打开了
            if(firstIn || needsResUpdate)
            {
                // A first launch or pending update always re-imports, without checking existing
                // files.
                new ResourceImportTask().execute();
            }else{
                //检测文件完整性
                if(!hasResourceFiles()){
                    // A missing file forces the update path, so onPreExecute also wipes the partly
                    // populated lesson directory before extracting.
                    needsResUpdate=true;
                    new ResourceImportTask().execute();
                }else{

                    // All lesson files are present, so the splash ad is requested with no extra
                    // fetch delay.
                    loadSplashAd(SplashActivity.this,splashContainer,skipView,AppConfig.appId,AppConfig.splashPosId,this,0);

                }
            }
        }
    }
    /**
     * Checks 26 lessons times 3 acts, which is 78 stems such as lessonDir/5-2. Each stem needs
     * .gushi, .lrc, .xiangjie and .mp3 files, 312 files in all. The method returns false at the
     * first stem missing any of the four.
     */
    private boolean hasResourceFiles(){
        boolean res=true;
        for(int i=1;i<=26;i++){
            for(int j=1;j<=3;j++){
                File gushiFile=new File(AppConfig.lessonDir +  "/" + i
                        + "-" + j + ".gushi");
                File lrcFile=new File(AppConfig.lessonDir +  "/" + i
                        + "-" + j + ".lrc");
                File xiangjieFile=new File(AppConfig.lessonDir +  "/" + i
                        + "-" + j + ".xiangjie");
                File mp3File =new File(AppConfig.lessonDir +  "/" + i
                        + "-" + j + ".mp3");
                if(!(gushiFile.exists()&&lrcFile.exists()&&xiangjieFile.exists()&&mp3File.exists())){
                    return false;
                }

            }
        }
        return res;
    }

    /**
     * If the activity is resumed, the flag is true and the main screen opens at once. Otherwise
     * the method only sets the flag, and the next onResume sees it true and calls back here to
     * open the main screen.
     */
    private void enterMainIfReady(){
        if (this.wasPaused) {
            this.startActivity(new Intent(this,MainActivity.class));
            finish();
        }else{
            wasPaused=true;
        }
    }

    /**
     * 广告关闭的回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Navigation goes through the resume check instead of starting the main screen directly.
        enterMainIfReady();
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(), error.getErrorMsg()));
        // For example, a failure 500 ms after the request waits 1500 ms more, while one after 2500
        // ms opens the main screen at once. The splash therefore lasts at least two seconds.
        long elapsedMillis = System.currentTimeMillis()-adRequestTime;
        long delayMillis = elapsedMillis>fallbackDelayMillis?0:(fallbackDelayMillis-elapsedMillis);
        // Posted on mainHandler so onDestroy can cancel it if the activity goes away first.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this,MainActivity.class));
                SplashActivity.this.finish();
            }
        }, delayMillis);
    }

    /**
     * 广告成功展示的回调
     */
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        // The logo text is hidden only once the ad is actually on screen.
        logoView.setVisibility(View.INVISIBLE);
    }

    /**
     * 广告被点击的回调
     */
    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    /**
     * 广告剩余的展示时间
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to the nearest second: 2600 ms shows 3 and 2400 ms shows 2.
        skipView.setText(String.format(SKIP_TEXT,
                Math.round(millisUntilFinished / 1000f)));
    }

    /**
     * 广告曝光时的回调
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Preferences come from the application object, and mFirstIn defaults to true so a fresh
        // install takes the import path.
        appInstance=(MyApplication)this.getApplication();
        prefs=appInstance.sharedPrefs;
        prefsEditor=appInstance.prefsEditor;
        firstIn=prefs.getBoolean("mFirstIn", true);

        AppConfig.cardPageMode=prefs.getInt("cardpagesetting", 0);
        // Window features must be requested before setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏

        needsResUpdate=prefs.getBoolean("update_res1", true);
        AppConfig.translatorProducer=prefs.getInt("translatorproducer", 0);
        setContentView(R.layout.activity_splash);
        splashContainer = this.findViewById(R.id.splash_container);
        skipView=this.findViewById(R.id.skip_view);
        logoView=this.findViewById(R.id.logo_txt);
        // Runtime permission checks exist only from API 23 onward. Older versions go straight to
        // the ad request without the file check or import.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//android6.0以上要检查权限
            checkPermissions();
        }else{
            loadSplashAd(SplashActivity.this,splashContainer,skipView,AppConfig.appId,AppConfig.splashPosId,this,0);
        }


    }

    /**
     * Copies res.zip from assets to storage and unzips it in the background. It returns null on
     * success, or an error message that onPostExecute uses to choose between recording the import
     * and closing.
     */
    class ResourceImportTask extends AsyncTask<String, Integer, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            AssetExtractor ae = new AssetExtractor(SplashActivity.this);

            // A failure of either the copy or the unzip falls through to the error message.
            if (ae.copyAssetToSd("res.zip")) {
                System.out.println("successImport2SD OK!");
                if (ZipUtils.unzip(new File(AppConfig.sdDataDir+"/res.zip"))) {
                    return null;
                }
            } else {
                System.out.println("successImport2SD 失败!");
            }
            return "课程导入失败,请检查存储空间后重新打开应用";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // 解压缩完成
            progressDialog.setCancelable(true);
            progressDialog.dismiss();
            if (result != null) {// 导入失败：不记为已导入，下次启动重新导入
                ToastUtils.show(SplashActivity.this, result);
                // The activity closes without opening the main screen, so the user must relaunch.
                finish();
                return;
            }
            // Only a successful import clears both flags, so later launches check the files
            // instead of re-importing. commit writes synchronously before navigation starts.
            prefsEditor.putBoolean("mFirstIn", false);
            prefsEditor.putBoolean("update_res1", false);
            prefsEditor.commit();
            // 删除辅助文件
            cleanupThenOpenMain(0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("加载中");
            progressDialog.setMessage("初始化加载中,请稍后...");
            progressDialog.setIcon(R.drawable.logo);
            progressDialog.setIndeterminate(false);
            // The dialog is non-cancelable so the user cannot dismiss it while extraction runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // On the update path the old lesson directory is removed first, so no stale files mix
            // with the new extraction.
            if (needsResUpdate)
            {
                File file=new File(AppConfig.lessonDir);
                if(file.exists()){
                    FileUtils.delete(file);
                }
            }
            super.onPreExecute();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Handles a dismissal that arrived while paused, then marks the activity as resumed.
        if(wasPaused){
            enterMainIfReady();
        }

        wasPaused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad dismissal arriving in the background is deferred until the next
        // resume.
        wasPaused = false;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Also drops the pending onNoAD navigation so it cannot start MainActivity after this
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null); // 避免内存泄露
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//禁用按键
        // Back is consumed so the splash cannot be left during the import or the ad.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: // Home键
            case KeyEvent.KEYCODE_BACK: // 返回键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request code other than 1024, or any denial, shows the dialog. Granting everything
        // re-runs checkPermissions, which now takes the import or ad path.
        if (requestCode == 1024 && allGranted(grantResults)) {

            checkPermissions();

        } else {
            // The dialog cannot be cancelled, so the user either opens this app's system settings
            // page, which also finishes the splash, or quits.
            DialogHelper.showTwoButtonDialog(this,"应用缺少必要的权限","缺失( 获取手机状态信息)权限！请点击\"权限\"，打开所需要的权限。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    finish();
                }
            },"前往授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },"退出应用");
        }
    }

}
