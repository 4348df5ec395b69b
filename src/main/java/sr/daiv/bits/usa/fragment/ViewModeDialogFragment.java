package sr.daiv.bits.usa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import common.config.AppConfig;
import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;
import sr.daiv.bits.usa.listener.ViewModeListener;

public class ViewModeDialogFragment extends BlurDialogFragment {

	 private final static String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";
	    private final static String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
	    private final static String BUNDLE_KEY_DIMMING_EFFECT = "bundle_key_dimming_effect";
	    private final static String BUNDLE_KEY_DEBUG_EFFECT = "bundle_key_debug_effect";

	    ViewModeListener viewModeListener;
	    /**
	     * Radius used to blur the background Bitmap.
	     */
	    private int blurRadius;
	    /**
	     * Down scale factor used to process the background Bitmap.
	     */
	    private float downScaleFactor;
	    /**
	     * true to add a dimming effect on the background Bitmap, false otherwise.
	     */
	    private boolean dimmingEffect;
	    /**
	     * true to apply the blur algorithm in DebugMode, false otherwise.
	     */
	    private boolean debugEffect;

	    /**
	     * Create a new instance of ViewModeDialogFragment.
	     *
	     * @param blurRadius       radius used to blur the background Bitmap.
	     * @param downScaleFactor  down scale factor used to process the background Bitmap.
	     * @param dimmingEffect    set to true to add a dimming effect on the background Bitmap, false otherwise.
	     * @param debug            set to true to apply the blur algorithm in DebugMode, false otherwise.
	     */
	    public static ViewModeDialogFragment newInstance(final int blurRadius,
	                                                final float downScaleFactor,
	                                                final boolean dimmingEffect,
	                                                final boolean debug) {
	    	ViewModeDialogFragment fragment = new ViewModeDialogFragment();
	        final Bundle args = new Bundle();
	        args.putInt(BUNDLE_KEY_BLUR_RADIUS, blurRadius);
	        args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
	        args.putBoolean(BUNDLE_KEY_DIMMING_EFFECT, dimmingEffect);
	        args.putBoolean(BUNDLE_KEY_DEBUG_EFFECT, debug);
	        fragment.setArguments(args);
	        return fragment;
	    
	    }

	    @Override
	    protected int getBlurRadius() {
	        return blurRadius;
	    }

	    public void setViewModeListener(ViewModeListener viewModeListener) {
			this.viewModeListener = viewModeListener;
		}

		@Override
	    protected float getDownScaleFactor() {
	        return downScaleFactor;
	    }

	    @Override
	    protected boolean isActionBarBlurred() {
	        return true;
	    }

	    @Override
	    protected boolean isDebugEnable() {
	        return debugEffect;
	    }

	    @Override
	    protected boolean isDimmingEnable() {
	        return dimmingEffect;
	    }


	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        final Bundle args = getArguments();
	        blurRadius = args.getInt(BUNDLE_KEY_BLUR_RADIUS);
	        downScaleFactor = args.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
	        dimmingEffect = args.getBoolean(BUNDLE_KEY_DIMMING_EFFECT);
	        debugEffect = args.getBoolean(BUNDLE_KEY_DEBUG_EFFECT);
	        if (viewModeListener == null) viewModeListener = (ViewModeListener) activity;// 由系统重建时
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	final CharSequence[] method = {"卡片视图","网格视图"};
	        final SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
	        final SharedPreferences.Editor edit=sp.edit();
	    	AlertDialog.Builder builder=new AlertDialog.Builder(getActivity())  ;
	        int mode=sp.getInt("cardpagesetting",0);
	        builder.setTitle("视图设置");
	        builder.setSingleChoiceItems(method, mode, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int index) {
					AppConfig.cardPageMode=index;
					edit.putInt("cardpagesetting", index);
		            edit.commit();
					viewModeListener.onViewModeChanged(AppConfig.cardPageMode);
				}	    		
	    	});
	        return builder.create();
	    }
}
