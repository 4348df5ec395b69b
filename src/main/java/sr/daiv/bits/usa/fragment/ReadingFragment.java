/*
 * Turns a lesson's detail text with [b]...[/b] and [u]...[/u] markup into bold and underlined
 * spans and shows it in a TextView inside a scroll view. The spans are built once in onCreate.
 * onCreateView then loads the text size, creates the TextView and wires the plus and minus
 * buttons. Text size is a static field persisted under StudyTextSizeDefault, and each button
 * change is committed and then reported to the LessonActionListener so other views can pick it up.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import common.config.AppConfig;
import sr.daiv.bits.usa.R;
import sr.daiv.bits.usa.listener.LessonActionListener;
import sr.daiv.bits.usa.model.LessonLoader;

@SuppressLint("ValidFragment")
public class ReadingFragment extends Fragment {

    private TextView textView;
    private ScrollView scrollView;

    LessonActionListener refresher;

    private SpannableString spannedText;

    private static float textSize;

    LessonLoader lesson;

    public ReadingFragment(LessonLoader lesson, LessonActionListener refresher) {
        this.lesson = lesson;
        this.refresher = refresher;
    }

    public static Fragment newInstance(LessonLoader lesson, LessonActionListener refresher) {
        return new ReadingFragment(lesson, refresher);
    }


    /**
     * A stored 0, also the value when absent, means unset. The fallback divides the default
     * dimension by the square root of screen density, so 30 at density 2.25 gives 20.
     */
    private void loadTextSize() {
        textSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getFloat("StudyTextSizeDefault", 0f);
        if (textSize == 0f) {
            textSize = getActivity().getResources().getDimension(R.dimen.default_text_size)
                    / (float) Math.sqrt(AppConfig.screenDensity);
        }
    }

    public void applyTextSize(TextView tv) {
        // The float is truncated, so 20.7 is shown as 20; TextView treats the value as scaled
        // pixels.
        tv.setTextSize((int) textSize);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the markup tags are replaced by blanks of the same length, so the positions found in the raw text fit the spanned text
        String text = lesson.getDetailText();
        String originText = text.replace("[b]", "   ");
        originText = originText.replace("[/b]", "    ");
        originText = originText.replace("[u]", "   ");
        originText = originText.replace("[/u]", "    ");

        spannedText = new SpannableString(originText);
        int pos = 0, pos2 = 0;
        while (true) {
            // Indices come from the raw text but fit originText, since each tag became blanks of
            // equal length. A span starts just after [b] and ends at [/b], so in a[b]cd[/b] it
            // covers positions 4 to 6, the letters cd. A [b] with no closing tag ends the loop.
            pos = text.indexOf("[b]", pos2);
            if (pos == -1) {
                break;
            }
            pos += 3;
            pos2 = text.indexOf("[/b]", pos);
            if (pos2 == -1) {
                break;
            }
            this.spannedText.setSpan(new StyleSpan(Typeface.BOLD), pos, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos2 += 3;
        }
        // The underline search starts again from the beginning of the text.
        pos2 = 0;
        while (true) {
            pos = text.indexOf("[u]", pos2);
            if (pos == -1) {
                break;
            }
            pos += 3;
            pos2 = text.indexOf("[/u]", pos);
            if (pos2 == -1) {
                break;
            }
            this.spannedText.setSpan(new UnderlineSpan(), pos, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos2 += 3;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading, container, false);

        this.scrollView = view.findViewById(R.id.detail_scroll_view);

        ImageButton btnPlus = view.findViewById(R.id.plus);
        btnPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Growth is allowed while the size is at most 30, so from 30 it can reach 31.
                if (textSize <= 30) {
                    textSize += 1;
                    // commit writes synchronously, so the listener called next reads the new value
                    // from the preferences.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putFloat("StudyTextSizeDefault", textSize).commit();
                    applyTextSize(textView);
                    refresher.onTextSizeChanged();
                } else {
                    Toast.makeText(getActivity(), "够大了~又不瞎", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageButton btnMinus = view.findViewById(R.id.minus);
        btnMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shrinking is allowed while the size is at least 10, so from 10 it can reach 9.
                if (textSize >= 10) {
                    textSize -= 1;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putFloat("StudyTextSizeDefault", textSize).commit();
                    applyTextSize(textView);
                    refresher.onTextSizeChanged();
                } else {
                    Toast.makeText(getActivity(), "够小了~视力100？", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The size must be loaded before the TextView is styled; the spanned text was already
        // built in onCreate.
        loadTextSize();
        textView = new TextView(getActivity());
        applyTextSize(textView);
        textView.setText(spannedText);
        textView.setTextColor(getActivity().getResources().getColor(R.color.font_color4));
        this.scrollView.addView(textView);

        return view;
    }


}
