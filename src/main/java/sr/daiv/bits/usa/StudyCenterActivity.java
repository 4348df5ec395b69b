/*
 * Shows one lesson act in a three-tab pager: text with the audio player, word list, and
 * explanation. The lesson and act numbers come from the launching intent. It loads the act's files
 * through a LessonLoader shared with the application, builds the mp3 path from the same
 * lessonDir/lesson-act stem, and passes the loader to each tab fragment. The options menu toggles
 * a favorite in the collection store and switches the bilingual mode, which is saved and pushed to
 * the player tab through modeListener. A banner ad is added, and at most one of two gesture guides
 * is shown per visit, marked as seen once it closes.
 */
package sr.daiv.bits.usa;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import common.config.AppConfig;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import sr.daiv.bits.usa.database.CollectionDao;
import sr.daiv.bits.usa.fragment.PlayerFragment;
import sr.daiv.bits.usa.fragment.ReadingFragment;
import sr.daiv.bits.usa.fragment.WordListFragment;
import sr.daiv.bits.usa.listener.BilingualListener;
import sr.daiv.bits.usa.listener.LessonActionListener;
import sr.daiv.bits.usa.util.ToastUtils;
import sr.daiv.bits.usa.model.LessonLoader;

/**
 * 课程学习主界面,包含三个Fragment：课文、词汇、讲解
 */

public class StudyCenterActivity extends BasePlayerActionBarActivity implements OnShowcaseEventListener,LessonActionListener {
	/**
	 * Collection store; entries are keyed by lessonName-act, for example a lesson name followed by
	 * -2 for act 2.
	 */
	CollectionDao favorites;
    MagicIndicator indicator;
	/**
	 * Comes from the lesson extra and defaults to 1, as does actNumber from the act extra.
	 */
	int lessonNumber;
	int actNumber;
	Menu menu;
	/**
	 * Re-read from the store before each use instead of being trusted across calls.
	 */
	private boolean favorited;
	FragmentPagerAdapter pagerAdapter;
	ViewPager viewPager;
    private String lessonId;
    private String lessonName;
    ViewGroup adContainer;
    BannerView bannerView;
    /**
     * Set only when the pager creates the word-list tab; onTextSizeChanged depends on it.
     */
    WordListFragment vocabFragment;
    /**
     * Its length fixes the tab count for both the pager and the indicator, and getItem maps
     * indices 0 to 2 to the three fragments.
     */
    private static final String[] TAB_TITLES={"课文","词汇","讲解"};
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);// 不恢复旧的页面：各页持有课程对象，须由getItem重新创建（modeListener等随之设好）
        setContentView(R.layout.activity_lesson_func_switcher);
		lessonName = getIntent().getStringExtra("lesson_name");
		lessonNumber = getIntent().getIntExtra("lesson", 1);
		// The decimal form of lessonNumber, so lesson 5 gives "5"; it is the id stored with a
		// favorite.
		lessonId=""+lessonNumber;
		actNumber = getIntent().getIntExtra("act", 1);
		System.out.println(lessonNumber+"...."+lessonName+"..."+actNumber);
		favorites=new CollectionDao(StudyCenterActivity.this);
        // Reuses a loader the inherited field already holds, and builds one only when none exists,
        // sharing it with the application. If reading the act files fails, the activity finishes
        // before any view is set up.
        if(lessonLoader==null){
            try {
                // The loader key is lesson-act, so lesson 3 act 2 becomes 3-2 under lessonDir.
                lessonLoader=new LessonLoader(lessonNumber+"-"+actNumber,AppConfig.lessonDir);
                app.lessonLoader=lessonLoader;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(this, "课程文件读取失败,请重新打开应用");
                finish();
                return;
            }
        }

		// Uses the same stem as the loader, so lesson 3 act 2 plays lessonDir/3-2.mp3.
		mp3Path=AppConfig.lessonDir+"/"+lessonNumber+"-"+actNumber+".mp3";
		actionBarTitle=lessonName+" ACT"+actNumber;
		toolbar.setTitle(actionBarTitle);

		viewPager=this.findViewById(R.id.viewpager);
        indicator=this.findViewById(R.id.indicator);
		pagerAdapter=new LessonPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
		// A limit of 2 with three tabs keeps every other tab alive, so no tab is torn down while
		// the pager is in use.
		viewPager.setOffscreenPageLimit(TAB_TITLES.length-1);
        CommonNavigator navigator=new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView=new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(getResources().getColor(R.color.bg_color_sky));
                titleView.setText(TAB_TITLES[index%TAB_TITLES.length]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title click jumps to its page, using the index captured for that
                        // title.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicator.setNavigator(navigator);
        // Links the indicator and the pager, so swipes move the indicator and selection stays in
        // sync.
        ViewPagerHelper.bind(indicator,viewPager);
        loadBannerAd();
        showGuide();
	}
    /**
     * Creates each tab on demand. The player tab is also kept as modeListener and the word list as
     * vocabFragment, so menu actions and text-size changes can reach them.
     */
    class LessonPagerAdapter extends FragmentPagerAdapter{
        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
            switch (position){
                case 0:{
                    // The player gets the current bilingual mode and the mp3Path computed in
                    // onCreate, so both must be set before the pager asks for items.
                    modeListener=PlayerFragment.newInstance(lessonLoader,app.bilingualMode,mp3Path);
                    fragment=(PlayerFragment)modeListener;
                    break;
                }
                case 1:{
                    fragment=WordListFragment.newInstance(lessonLoader);
                    vocabFragment=(WordListFragment)fragment;
                    break;
                }
                case 2:{
                    // The explanation tab receives this activity, which implements
                    // LessonActionListener.
                    fragment= ReadingFragment.newInstance(lessonLoader,StudyCenterActivity.this);
                    break;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within TAB_TITLES.
            return TAB_TITLES[position%TAB_TITLES.length];
        }
    }
    /**
     * Shows a filled star when the lessonName-act key is in the collection and an outline star
     * otherwise.
     */
    private void updateFavoriteIcon(Menu menu){

        MenuItem fav = menu.findItem(R.id.menu_favorites);
        favorited=favorites.isCollected(lessonName+"-"+actNumber);
        if(favorited){
            fav.setIcon(R.drawable.ic_star_white_48dp);
        }else{
            fav.setIcon(R.drawable.ic_star_border_white_48dp);
        }
    }
    /**
     * Reads the stored state, flips it, and updates the icon to match. Adding stores lessonId
     * together with the name-act key, while removing uses the key alone.
     */
    private void toggleFavorite(Menu menu) {
        MenuItem fav = menu.findItem(R.id.menu_favorites);

        favorited=favorites.isCollected(lessonName+"-"+actNumber);

        if(!favorited){
            fav.setIcon(R.drawable.ic_star_white_48dp);
            favorites.addToCollection(lessonId,lessonName+"-"+actNumber);
            ToastUtils.show(StudyCenterActivity.this, "收藏"+lessonName+"-"+"ACT"+actNumber);

        }else{
            fav.setIcon(R.drawable.ic_star_border_white_48dp);
            favorites.removeFromCollection(lessonName+"-"+actNumber);
            ToastUtils.show(StudyCenterActivity.this, "取消收藏"+lessonName+"-"+"ACT"+actNumber);

        }
    }



    /**
     * Gives an icon to only one of the three mode items: 0 marks bilingual_content, 1 marks
     * english_only and -1 marks coherent_english. Any other value leaves every icon as it was.
     * Errors while clearing icons are swallowed so the selected icon is still set.
     */
    private void updateBilingualIcons(Menu menu){
        MenuItem contentView=menu.findItem(R.id.bilingual_content);
        MenuItem englishOnly=menu.findItem(R.id.english_only);
        MenuItem coherentEnglish=menu.findItem(R.id.coherent_english);
        switch (app.bilingualMode){
            case 0:{
                try {
                    coherentEnglish.setIcon(null);
                    englishOnly.setIcon(null);
                }catch (Exception e){}
                contentView.setIcon(R.drawable.study_setting_bilingual);

                break;
            }
            case 1:{
                try {
                    contentView.setIcon(null);
                    coherentEnglish.setIcon(null);
                }catch (Exception e){}
                englishOnly.setIcon(R.drawable.study_setting_onlychinese);
                break;
            }
            case -1:{
                try {
                    englishOnly.setIcon(null);
                    contentView.setIcon(null);
                }catch (Exception e){}
                coherentEnglish.setIcon(R.drawable.study_setting_onlyenglish);
                break;
            }
            default:{
                break;
            }
        }
    }




    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Kept so onOptionsItemSelected can refresh the favorite and mode icons later.
		this.menu=menu;
		updateBilingualIcons(menu);
		updateFavoriteIcon(menu);
		return super.onCreateOptionsMenu(menu);
	}


    /**
     * adContainer must be looked up first, which loadBannerAd does. The banner refreshes every 30
     * seconds, and its listener only logs.
     */
    private BannerView createBannerView() {//完整集成banner广告，并且以编程方式生成UI控件
        // 创建Banner广告组件
        // 参数释义：（1）上下文环境；（2）Banner广告尺寸；（3）APPID；（4）广告id
        bannerView = new BannerView(this, ADSize.BANNER, AppConfig.appId, bannerPosId);
        // 设置广告轮播时间，单位 s
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(),
                        error.getErrorMsg()));
            }
        });
        adContainer.addView(bannerView);
        return bannerView;
    }
    private void loadBannerAd() {//添加banner广告
        adContainer=this.findViewById(R.id.ad_container);
        createBannerView();
        bannerView.loadAD();
    }
    /**
     * Assigned during construction, so it is ready before onCreate reaches createBannerView.
     */
    String bannerPosId=AppConfig.bannerPosId;
    /**
     * 用户引导说明界面;
     */
    private void showGuide() {
        // Shows the slide guide until it has closed once, then the pinch-to-zoom guide, and
        // nothing after both flags are false. showcaseIndex records which guide is showing so the
        // hide callback clears the right flag.
        if(prefs.getBoolean("alertSlip", true)){
            showcaseIndex=0;
            ShowcaseView.Builder builder;
            ViewTarget target = new ViewTarget(R.id.viewpager, StudyCenterActivity.this);
            builder = new ShowcaseView.Builder(StudyCenterActivity.this);
            builder.withMaterialShowcase();
            builder.hideOnTouchOutside();
            builder.setTarget( target);
            builder.setContentTitle("试试上下滑动课文");
            builder.setContentText("上下滑动课文调整播放时间");
            builder.setStyle(R.style.CustomShowcaseTheme);
            builder.setShowcaseEventListener(StudyCenterActivity.this);
            builder.replaceEndButton(R.layout.custom_showcase_top_left);
            builder.build();
        }else if(this.prefs.getBoolean("alertScale", true)){
            showcaseIndex=1;
            ShowcaseView.Builder builder;
            ViewTarget target = new ViewTarget(R.id.viewpager, StudyCenterActivity.this);
            builder = new ShowcaseView.Builder(StudyCenterActivity.this);
            builder.withMaterialShowcase();
            builder.hideOnTouchOutside();
            builder.setTarget( target);
            builder.setContentTitle("试试手势放大/缩小字体");
            builder.setContentText("像调整图片一样手势放大/缩小字体");
            builder.setStyle(R.style.CustomShowcaseTheme);
            builder.setShowcaseEventListener(StudyCenterActivity.this);
            builder.replaceEndButton(R.layout.custom_showcase_top_left);
            builder.build();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // bannerView can be null when onCreate finished early because the lesson files failed to
        // load.
        if(bannerView != null){
            bannerView.destroy();
            bannerView = null;
        }
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}else if (id == R.id.menu_share) {
			return true;
		}else if (id == R.id.menu_favorites) {
            toggleFavorite(menu);
			return true;
		}else if(id==R.id.bilingual_content){
			// The mode items map to 0 for bilingual, -1 for coherent_english and 1 for
			// english_only.
			app.bilingualMode=0;
		}else if(id==R.id.coherent_english){
			app.bilingualMode=-1;
		}else if(id==R.id.english_only){
			app.bilingualMode=1;
		}
		// Any item not returned above, including the three mode items, reaches this point. The
		// current mode is saved under isBilingual, the icons are refreshed and the mode is sent to
		// the player tab before default handling.
		editor.putInt("isBilingual", app.bilingualMode);
		editor.commit();
		updateBilingualIcons(menu);
        modeListener.setBilingual(app.bilingualMode);
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        // showcaseIndex tells which guide just closed, so only its flag is cleared.
        if(this.showcaseIndex==0){
            editor.putBoolean("alertSlip", false);
        }else if(this.showcaseIndex==1){
            editor.putBoolean("alertScale", false);
        }
        this.editor.commit();
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * The player tab, set in getItem; it receives bilingual mode changes from the menu.
     */
    BilingualListener modeListener;
    int showcaseIndex=0;
    @Override
    public void onTextSizeChanged() {
        // Passes text-size changes on to the word-list tab.
        vocabFragment.refreshTextSize();
    }
}
