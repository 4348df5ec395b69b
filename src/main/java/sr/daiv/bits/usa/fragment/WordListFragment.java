/*
 * Lists a lesson's words, each row showing the word in a bundled font four units larger than its
 * meaning. The row text size comes from the StudyTextSizeDefault preference that the reading view
 * also writes. refreshTextSize rereads it and rebinds the rows when it has changed. Tapping a word
 * opens TransWebViewActivity with that word when the network is available, and otherwise shows a
 * toast.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import common.config.AppConfig;
import sr.daiv.bits.usa.R;
import sr.daiv.bits.usa.TransWebViewActivity;
import sr.daiv.bits.usa.model.LessonLoader;
import sr.daiv.bits.usa.model.WordEntry;
import sr.daiv.bits.usa.util.FontUtil;
import sr.daiv.bits.usa.util.Logger;
import sr.daiv.bits.usa.util.NetworkUtil;

/**
 * 单词列表
 */
@SuppressLint("ValidFragment")
public class WordListFragment extends ListFragment {

    LessonLoader lesson;
    ArrayList<WordEntry> words;
    WordAdapter adapter;

    private static float textSize;

    public WordListFragment() {
    }

    public WordListFragment(LessonLoader lesson) {
        this.lesson = lesson;
    }


    public static Fragment newInstance(LessonLoader lesson) {
        return new WordListFragment(lesson);
    }

    private void loadTextSize() {
        // A stored 0, also the value when absent, means unset; the fallback is the default
        // dimension divided by the square root of screen density.
        textSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getFloat("StudyTextSizeDefault", 0f);
        if (textSize == 0f) {
            textSize = getActivity().getResources().getDimension(R.dimen.default_text_size) / (float) Math.sqrt(AppConfig.screenDensity);
        }
    }

    /**
     * Rereads the preference, and only when it differs from the static textSize stores it and
     * calls notifyDataSetChanged. The redraw takes effect because getView applies textSize on
     * every bind. adapter must already exist, so onCreateView has to have run.
     */
    public void refreshTextSize() {
        Logger.log("----------------------------------------update text size");
        float ts = PreferenceManager.getDefaultSharedPreferences(getActivity()).getFloat("StudyTextSizeDefault", 0f);
        if (ts != textSize) {
            textSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getFloat("StudyTextSizeDefault", 0f);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary, container, false);
        loadTextSize();
        // The adapter and onListItemClick use this same list, so click positions match rows.
        words = lesson.getWords();
        adapter = new WordAdapter(words, inflater);
        setListAdapter(adapter);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络连接.", Toast.LENGTH_LONG).show();
        } else {
            // The tapped entry's word is passed under the extra key "word".
            startActivity(new Intent(getActivity(), TransWebViewActivity.class).putExtra("word", words.get(position).getWord()));
        }
        super.onListItemClick(l, v, position, id);
    }

    class WordAdapter extends BaseAdapter {
        LayoutInflater inflater;

        ArrayList<WordEntry> words;

        public WordAdapter(ArrayList<WordEntry> words) {
            this.words = words;
        }

        public WordAdapter(ArrayList<WordEntry> words, LayoutInflater inflater) {
            this(words);
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int index) {
            return words.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Ids come from the entry's hashCode, so entries with equal hash codes share an id.
            return words.get(index).hashCode();
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            WordEntry wordEntry = words.get(position);
            ViewHolder viewHolder;

            // Rows are inflated once and their holder kept in the tag. The font is applied only at
            // inflation, and reused rows keep it.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = inflater.inflate(R.layout.layout_word_entry, null);
                viewHolder.wordView = convertView.findViewById(R.id.word);
                viewHolder.translationView = convertView.findViewById(R.id.translation);
                FontUtil.applyFont(getActivity(), viewHolder.wordView, "Universal_Style_default.otf");

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text and size are set on every bind, new or reused, so a size change reaches all
            // rows after notifyDataSetChanged; a size of 16 gives the word 20 and the meaning 16.
            viewHolder.wordView.setText(wordEntry.getWord());
            viewHolder.wordView.setTextSize(textSize + 4);
            viewHolder.translationView.setText(wordEntry.getMeaning());
            viewHolder.translationView.setTextSize(textSize);
            return convertView;
        }

    }

    /**
     * Holds the two text views of one row so that reuse skips findViewById.
     */
    static class ViewHolder {
        TextView wordView;
        TextView translationView;
    }

}
