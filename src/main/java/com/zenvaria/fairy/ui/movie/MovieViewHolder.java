/*
 * Shows one movie in a recycler row and reports user actions through the adapter's
 * OnMovieListener. The constructor inflates the row and registers the holder as the item view's
 * key, click, focus and long-click listener. bind takes the movie at the row's position, loads its
 * poster with Glide and shows each tag only when the movie has data for it. A focus change swaps
 * the row background and scrolls the title, and pressing up in positions 0 to 3 is reported as the
 * top edge. The listener is read from the adapter on every event, so it can be set or replaced
 * after holders exist.
 */
package com.zenvaria.fairy.ui.movie;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.fairy.control.view.ZuiImageView;
import com.zenvaria.fairy.control.view.ZuiMarqueeTextView;
import com.zenvaria.fairy.control.view.adapter.RowSelection;
import com.zenvaria.fairy.control.view.adapter.ViewHolderBase;
import com.zenvaria.fairy.util.FocusHelper;
import com.zenvaria.support.gonzalez.layout.GonRelativeLayout;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.util.StringUtils;
import com.sunshine.turbo.R;

public class MovieViewHolder extends ViewHolderBase
        implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener, View.OnLongClickListener {

    /**
     * Movie set by the latest bind. The focus and long-click callbacks report this object, while
     * onClick looks the item up from the adapter again.
     */
    ListMovieInfoEntity movie;
    private ZuiMarqueeTextView titleView;
    private ZuiImageView posterView;
    private GonTextView scoreView;
    private GonTextView levelView;
    private GonTextView endTagView;
    private GonTextView newTagView;
    private GonTextView languageView;
    private GonRelativeLayout scoreBarLayout;
    private MovieAdapter adapter;
    private View backgroundView;


    public MovieViewHolder(ViewGroup parent, MovieAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_movie, parent, false));
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.adapter_movie_ftv);
        posterView = itemView.findViewById(R.id.adapter_movie_fiv);
        backgroundView = itemView.findViewById(R.id.adapter_movie_bg_fiv);
        scoreView = itemView.findViewById(R.id.adapter_movie_score_tag);
        levelView = itemView.findViewById(R.id.adapter_movie_level_tag);
        endTagView = itemView.findViewById(R.id.adapter_movie_end_tag);
        newTagView = itemView.findViewById(R.id.adapter_movie_new_tag);
        languageView = itemView.findViewById(R.id.adapter_movie_language_tag);
        scoreBarLayout = itemView.findViewById(R.id.adapter_movie_score_bg);
        itemView.setOnKeyListener(this);
        itemView.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void bind(ViewHolderBase holder, RowSelection selection) {
        movie = adapter.getItem(selection.getPosition());

        // Every tag starts hidden because holders are reused; without this, a row would keep tags
        // left over from its previous movie.
        scoreView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        endTagView.setVisibility(View.GONE);
        newTagView.setVisibility(View.GONE);
        languageView.setVisibility(View.GONE);
        scoreBarLayout.setVisibility(View.GONE);

        Glide.with(posterView.getContext())
                .load(movie.getLogoUrl())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(200))
                .into(posterView);
        titleView.setText(movie.getTitle());

        // A score of 0 is still shown; only a negative score leaves the score tag and its bar
        // hidden.
        if (movie.getScore() >= 0) {
            scoreView.setVisibility(View.VISIBLE);
            scoreBarLayout.setVisibility(View.VISIBLE);
            scoreView.setText(movie.getScore() + "");
        }
        if (!TextUtils.isEmpty(movie.getNewInfo())) {
            newTagView.setVisibility(View.VISIBLE);
            newTagView.setText(movie.getNewInfo());
        }
        if (!TextUtils.isEmpty(movie.getLevelInfo())) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText(movie.getLevelInfo());
        }
        // A language also turns on the score bar layout, so the bar shows when there is a score, a
        // language or both.
        if (!TextUtils.isEmpty(movie.getLanguage())) {
            languageView.setVisibility(View.VISIBLE);
            scoreBarLayout.setVisibility(View.VISIBLE);
            languageView.setText(movie.getLanguage());
        }

        // An ending of 1 shows "END". Otherwise the tag shows "EP" plus the max selection name,
        // for example "EP12" when the name is "12", and it stays hidden when that name is empty.
        if (movie.getEnding() == 1) {
            //终集
            endTagView.setVisibility(View.VISIBLE);
            endTagView.setText("END");
        } else {
            if (!StringUtils.isEmpty(movie.getMaxSelectionName())) {
                endTagView.setVisibility(View.VISIBLE);
                endTagView.setText("EP" + movie.getMaxSelectionName());
            }
        }
        Logger.debug("dev", "name:" + movie.getTitle() + ",end:" + movie.getEnding() + ",vis:" + endTagView.getVisibility());
        // The end tag's top margin follows the bar's final visibility, so this check must come
        // after the score and language branches, which are what can make the bar visible.
        if (scoreBarLayout.getVisibility() == View.GONE) {
            endTagView.setGonMarginTop(328);
        } else {
            endTagView.setGonMarginTop(285);
        }

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug("dev", "XMovieViewHolder:" + hasFocus);
        // The title is focusable, selected and horizontally scrolling only while the row has
        // focus, so its marquee text scrolls on the focused row alone.
        titleView.setFocusable(hasFocus);
        FocusHelper.onFocusChange(v, hasFocus);
        backgroundView.setBackgroundResource(hasFocus ? R.drawable.foc : R.drawable.nor);
        titleView.setSelected(hasFocus);
        titleView.setHorizontallyScrolling(hasFocus);
        if (adapter.getListener() != null) {
            // Only gaining focus is reported; losing focus changes the visuals but notifies no
            // listener.
            if (hasFocus)
                adapter.getListener().onItemFocus(movie, getSelection().getPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter.getListener() != null) {
            adapter.getListener().onItemClick(adapter.getItem(getSelection().getPosition()));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Up on positions 0 to 3 counts as the top edge, so position 3 fires it and position 4
        // does not. Returning false still lets normal up navigation run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP
                && getSelection().getPosition() < 4 && adapter.getListener() != null) {
            adapter.getListener().onTopEdge();
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.getListener() != null) {
            adapter.getListener().onItemLongClick(getSelection().getPosition(), movie);
        }
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }

}
