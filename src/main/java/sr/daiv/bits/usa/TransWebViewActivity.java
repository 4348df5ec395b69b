/*
 * Shows a web dictionary page for the word passed in the intent. A URL template is chosen by the
 * translatorProducer setting, the URL-encoded word replaces every {@word@} placeholder, and the
 * result loads in a JavaScript-enabled WebView. The page stays hidden behind a progress bar until
 * it finishes. A five-second timer hides the bar even if the page is still loading, and Back walks
 * the WebView history before leaving.
 */
package sr.daiv.bits.usa;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import common.config.AppConfig;

import sr.daiv.bits.usa.util.UrlEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class TransWebViewActivity extends ABctivity {
    String word;
    WebView webView;
    /**
     * Overwritten by buildTranslationUrl before anything is loaded.
     */
    String pageUrl="http://www.dictionary.example";
    private void buildTranslationUrl() {
        // Values 1 and 2 pick alternative templates; 0 and any other value use the default key.
        switch (AppConfig.translatorProducer) {
            case 0:
                pageUrl=AppConfig.translations.get(AppConfig.defaultKey);
                break;
            case 1:
                pageUrl=AppConfig.translations.get(AppConfig.producerKey1);
                break;
            case 2:
                pageUrl=AppConfig.translations.get(AppConfig.producerKey2);
                break;
            default:
                pageUrl=AppConfig.translations.get(AppConfig.defaultKey);
                break;
        }
        String encodedWord=UrlEncoder.encode(this.word);
        // String.replace substitutes every occurrence, so a template may place the word more than
        // once.
        pageUrl=pageUrl.replace("{@word@}",encodedWord);
        System.out.println(pageUrl);
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_word);
        word=getIntent().getStringExtra("word");
        actionBarTitle=word;
        toolbar.setTitle(actionBarTitle);
        toolbar.setLogo(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        buildTranslationUrl();
        setupWebView();
        // The client is installed before loadUrl so the first page's finish is caught and the view
        // is revealed.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                WebView wv=findViewById(R.id.web_view);
                ProgressBar progressBar=findViewById(R.id.wv_progress);
                progressBar.setVisibility(View.GONE);
                wv.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView; returning true marks the load as handled
                // here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(pageUrl);
        // Fires once after five seconds, with ticks ignored. It hides only the progress bar, so a
        // slow page stays invisible until onPageFinished.
        new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ProgressBar progressBar=findViewById(R.id.wv_progress);
                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        }.start();
    }
    void setupWebView() {
        webView=this.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Hidden until onPageFinished shows it, so a half-drawn page is never visible.
        webView.setVisibility(View.INVISIBLE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView wv=this.findViewById(R.id.web_view);
        // Back steps through page history while there is any, and only then falls through to close
        // the activity.
        if (keyCode==KeyEvent.KEYCODE_BACK&&wv.canGoBack()){
            wv.goBack();
            return  true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
