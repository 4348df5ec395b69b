/*
 * Runs the app's navigation drawer, and the host activity must implement NavigationDrawerCallbacks
 * to receive item selections and switch changes. The activity must call setUp with the drawer view
 * id and DrawerLayout before the toggle, isDrawerOpen or closeDrawer can act on the drawer. setUp
 * also wires an ActionBarDrawerToggle that records in preferences the first time the user opens
 * the drawer. The list holds four actions: rate, view mode, volume and translator choice. Each one
 * opens the market or a dialog, and checkedPosition marks the clicked row for highlighting.
 */
package sr.daiv.bits.usa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import sr.daiv.bits.usa.R;

import common.config.AppConfig;
import sr.daiv.bits.usa.CollectionCenterActivity;
import sr.daiv.bits.usa.MainActivity;
import sr.daiv.bits.dialog.VolumeDialog;

public class NavigationDrawerFragment extends Fragment {
	private NavigationDrawerCallbacks callbacks;
	/**
	 * The position last given to selectItem. It is saved and restored with instance state and is
	 * checked in the list when the view is built.
	 */
	private int currentSelectedPosition = 0;
	/**
	 * The row drawn with the checked background by DrawerItemAdapter. It is -1 until a row is
	 * clicked.
	 */
	private int checkedPosition=-1;
	public ActionBarDrawerToggle drawerToggle;
	
	/**
	 * Set only when onCreate receives saved state, so setUp does not open the drawer by itself
	 * after a recreation.
	 */
	private boolean fromSavedInstanceState;
	/**
	 * Read from the "navigation_drawer_learned" preference. While it is false on a fresh start,
	 * setUp opens the drawer at once.
	 */
	private boolean userLearnedDrawer;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private View drawerView;
	
	private Button privacyButton,agreementButton;
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
		void onDrawerSettingChanged();
	}

	/**
	 * This runs from onCreate, when the list and drawer may not exist yet, so each step is skipped
	 * if its target is null. callbacks is set in onAttach, so the activity still hears the
	 * starting position.
	 */
	private void selectItem(int position) {
		currentSelectedPosition = position;
		if (drawerList != null) {
			drawerList.setItemChecked(position, true);
		}
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
		}
		if (callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	private ActionBar getActionBar() {
		// The host must be an AppCompatActivity, or this cast throws ClassCastException.
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Called while the drawer is open, so the action bar shows the app name instead of the page's
	 * own title.
	 */
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}
    
	/**
	 * Opens this package's store page through the market: scheme. If no activity can handle it,
	 * startActivity throws and the catch shows a toast.
	 */
	private void openMarket() {
		Intent gotoMarket = new Intent(android.content.Intent.ACTION_VIEW);
    	gotoMarket.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
    	try{
    		getActivity().startActivity(gotoMarket);
    	}catch(Exception e){
    		Toast.makeText(getActivity(), "oops,您的手机上未安装市场.", Toast.LENGTH_LONG).show();
    	}
	}
	
	public void closeDrawer(){
		if(isDrawerOpen())drawerLayout.closeDrawer(drawerView);
	}
	
	/**
	 * fragmentId is looked up in the activity's layout. The view it finds is the one later passed
	 * to openDrawer, closeDrawer and isDrawerOpen.
	 */
	public void setUp(int fragmentId, DrawerLayout dLayout) {
		drawerView = getActivity().findViewById(fragmentId);
		drawerLayout = dLayout;

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
				R.string.navigation_drawer_drawer_open,
				R.string.navigation_drawer_drawer_close) {
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can arrive after the fragment is detached, when getActivity()
				// returns null, so these handlers return early.
				if (!isAdded()) {
					return;
				}
				getActivity().supportInvalidateOptionsMenu();
			}
			
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}
				// The first opening writes the flag with apply, so later launches no longer open
				// the drawer by themselves.
				if (!userLearnedDrawer) {
					userLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean("navigation_drawer_learned", true)
							.apply();
				}
				getActivity().supportInvalidateOptionsMenu();
			}
		};

		if (!userLearnedDrawer && !fromSavedInstanceState) {
			drawerLayout.openDrawer(drawerView);
		}
		
		// syncState runs from the DrawerLayout's message queue after setUp returns, so the toggle
		// icon follows the open state set just above.
		drawerLayout.post(new Runnable() {
			public void run() {
				drawerToggle.syncState();
			}
		});

		// Registering the toggle is what makes its onDrawerOpened and onDrawerClosed overrides
		// run.
		drawerLayout.setDrawerListener(drawerToggle);
	}

	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected here would not be called.
		setHasOptionsMenu(true);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The original ClassCastException is replaced by one that names the required interface.
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

		if (savedInstanceState != null) {
			currentSelectedPosition = savedInstanceState
					.getInt("selected_navigation_drawer_position");
			fromSavedInstanceState = true;
		}

		// Reports the starting position to the activity. That is 0 on a fresh start and the saved
		// position after a recreation.
		selectItem(currentSelectedPosition);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (drawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout=inflater.inflate(R.layout.fragment_navigation_drawer,container, false);
		
        privacyButton=layout.findViewById(R.id.btn_privacy);
        agreementButton=layout.findViewById(R.id.btn_agreement);
        
        privacyButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.appmaker.example/privacy")));
				
			}});
        agreementButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.appmaker.example/agreement")));
				
			}});
        
        final Switch switchBar=layout.findViewById(R.id.switch1);
        // The switch starts from the global flag. Each toggle writes the flag back and asks the
        // activity to react.
        switchBar.setChecked(AppConfig.switchEnabled);
        switchBar.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppConfig.switchEnabled=isChecked;
				if(callbacks!=null)callbacks.onDrawerSettingChanged();
			}});
        drawerList = layout.findViewById(R.id.drawerList);
        // res and strs are parallel arrays, so entry i of strs gets icon i. Their order must match
        // the switch cases in the click handler below.
        int [] res={R.drawable.ic_rate,R.drawable.ic_view_pager_setting,
        		R.drawable.ic_media_button_setting,R.drawable.ic_translator_setting};
        String [] strs={"点评应用","视图设置","音量设置","翻译设置"};
        final DrawerItemAdapter adapter=new DrawerItemAdapter(getActivity());
        for(int i=0;i<strs.length;i++)
        	if(!TextUtils.isEmpty(strs[i]))adapter.add(new DrawerItem(strs[i], res[i]));
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A click that arrives after detachment is ignored, because every branch needs the
				// activity.
				if(getActivity()==null)return;
				checkedPosition=position;
				// Redraws the rows so only the newly clicked row gets the checked background.
				adapter.notifyDataSetChanged();
				switch(position){
				case 0:openMarket();break;
				case 2:new VolumeDialog(getActivity()).show();break;
				case 1:
					// This uses blur radius 10, down scale 5, dimming on and debug off. The dialog
					// is shown on the activity's framework FragmentManager, and the cast requires
					// the host to be MainActivity.
					ViewModeDialogFragment viewModeDialog = ViewModeDialogFragment.newInstance(10, 5, true,false);
        	        viewModeDialog.show(getActivity().getFragmentManager(),"视图设置");
        	        viewModeDialog.setViewModeListener((MainActivity)getActivity());
					break;
				case 3:
					new AlertDialog.Builder(getActivity())
					.setTitle("选择翻译供应商")
					.setIcon(R.drawable.ic_translator_setting)
					.setSingleChoiceItems(new String[]{AppConfig.firstTranslator,AppConfig.secondTranslator,AppConfig.thirdTranslator}, AppConfig.translatorProducer, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,int pos) {
								SharedPreferences.Editor edit=PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
								edit.putInt("translatorproducer", pos);
					            edit.commit();
					            AppConfig.translatorProducer=pos;
							}})
					.setPositiveButton("确定", null)
					.show();
					break;
				}
			}
		});
		// Checks currentSelectedPosition in the list, which is separate from the clicked-row
		// highlight in checkedPosition.
		drawerList.setItemChecked(currentSelectedPosition, true);
		return layout;
	}

	public void onDetach() {
		super.onDetach();
		// Cleared so the null checks in selectItem and the switch listener stop calls to an
		// activity that is gone.
		callbacks = null;
	}

	public boolean onOptionsItemSelected (MenuItem item) {
		// The toggle consumes taps on the home button to open or close the drawer before other
		// items are checked.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Rate and collection are handled here, but the method still returns whatever the base
		// implementation returns.
		if (item.getItemId() == R.id.action_rate) {openMarket();}else if (item.getItemId() == R.id.action_collection) {
			startActivity(new Intent(getActivity(),CollectionCenterActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, where it also sets fromSavedInstanceState.
		outState.putInt("selected_navigation_drawer_position",currentSelectedPosition);
	}
	
	public class DrawerItemAdapter extends ArrayAdapter<DrawerItem>{
		public DrawerItemAdapter(Context context) {
			super(context, 0);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in their tag, so the lookups run only when a
			// row is first inflated.
			ViewHolder holderView=null;
			View view=convertView;
			if(view==null){
				view=LayoutInflater.from(getContext()).inflate(R.layout.list_item_drawer, null);
				holderView=new ViewHolder();
				holderView.titleView=view.findViewById(R.id.drawerText);
				holderView.iconView=view.findViewById(R.id.drawerIcon);
				view.setTag(holderView);
			}else holderView=(ViewHolder) view.getTag();
			// The background is set on every bind, because a recycled row may still carry the
			// highlight of another position.
			if(checkedPosition==position)view.setBackgroundResource(R.drawable.drawer_item_background_checked_color);
			else view.setBackgroundDrawable(null);
			holderView.iconView.setImageResource(getItem(position).iconRes);
			holderView.titleView.setText(getItem(position).title);
			return view;
		}
		class ViewHolder{
			public TextView titleView;
			public ImageView iconView;
		}
	}
	
	/**
	 * One drawer row: its text and the drawable resource for its icon.
	 */
	private class DrawerItem{
		public String title;
		public int iconRes;
		public DrawerItem(String title,int iconRes){
			this.title=title;
			this.iconRes=iconRes;
		}
	}
}
