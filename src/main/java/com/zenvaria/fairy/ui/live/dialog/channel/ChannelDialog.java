/*
 * Two-level channel picker, tracking the playing position as columnIndex/channelIndex apart from
 * shownColumn, which only follows browsing. setColumnCode, setChannelCode, setChannelIndex and
 * loadFirstColumn may run before the dialog is first shown. Dialog.onCreate runs on the first
 * show(), so refresh() skips view work until the lists exist, and show() then redraws from
 * columnIndex. A channel click copies the browsed column into the playing pair, reports the
 * channel and dismisses. previousChannel and nextChannel wrap within the playing column and report
 * even while the dialog is closed.
 */
package com.zenvaria.fairy.ui.live.dialog.channel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvaria.common.event.UiEvent;
import com.zenvaria.dal.entity.ListMovieInfoEntity.ChannelListBean;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.model.ColumnEntity;
import com.zenvaria.support.bus.EventBusRegistry;
import com.zenvaria.support.bus.EventBus;
import com.sunshine.turbo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list of the live screen: the columns on the left, the channels of the shown column
 * on the right. It keeps the column and channel that play, so the screen can step to the previous
 * or next channel through it while it is closed. A key pressed in it posts UiEvent(true) (the
 * screen restarts its auto-close timer); closing it posts UiEvent(false).
 */
public class ChannelDialog extends BaseDialog {

    /**
     * Callbacks to the screen; this class always passes isBack as false.
     */
    public interface ChannelListener {
        void onChannelSelected(ChannelListBean channel, boolean isBack);

        /**
         * inViewableRange is true when position lies between the list's first and last visible
         * rows.
         */
        void onSelectionChanged(int position, boolean inViewableRange);

        void onDismiss();

        void onPageChanged();
    }

    private final ChannelListener listener;
    private final List<ColumnEntity> columns;
    /**
     * Taken from the registry once, when the dialog is built; both key presses and dismiss post
     * through it.
     */
    private final EventBus<UiEvent> eventBus = EventBusRegistry.getInstance().getEventBus(UiEvent.class);
    /**
     * The column and the channel in it that play.
     */
    private int columnIndex;
    /**
     * This index is not range-checked against the column's list, so setChannelIndex must receive a
     * valid position before a redraw or previous/next uses it.
     */
    private int channelIndex;
    /**
     * The column whose channels the right list shows.
     */
    private int shownColumn;
    /**
     * Both lists are null until onCreate runs on the first show(); refresh tests channelList for
     * that.
     */
    private ListView columnList;
    private ListView channelList;

    public ChannelDialog(Context context, ChannelListener listener, List<ColumnEntity> columns) {
        super(context);
        this.listener = listener;
        this.columns = columns;
        // Every dismiss path, whether a channel click or any other close, posts UiEvent(false)
        // before the listener's onDismiss.
        setOnDismissListener(dialog -> {
            eventBus.post(new UiEvent(false));
            listener.onDismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_channel);
        super.onCreate(savedInstanceState);
        // The window takes the full height and the width of its content, pinned to the left edge.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);

        columnList = findViewById(R.id.dialog_channel_column_lv);
        channelList = findViewById(R.id.dialog_channel_channel_lv);

        // Names are added in the same order as columns, so a list position is also an index into
        // columns.
        List<String> names = new ArrayList<>();
        for (ColumnEntity column : columns) {
            names.add(column.getLocalizedName());
        }
        columnList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_channel, names));
        // moving over a column shows its channels
        columnList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // showColumn sets shownColumn before it calls setSelection, so the selection event
                // this triggers matches and does not redraw the list again.
                if (position != shownColumn) {
                    showColumn(position);
                    listener.onPageChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A click redraws the column even when it is already shown, then moves focus into its
        // channels.
        columnList.setOnItemClickListener((parent, view, position, id) -> {
            showColumn(position);
            listener.onPageChanged();
            channelList.requestFocus();
        });
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With rows 4 to 11 visible, selecting position 12 reports false and position 11
                // reports true.
                listener.onSelectionChanged(position, position >= channelList.getFirstVisiblePosition()
                        && position <= channelList.getLastVisiblePosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // a channel picked in the list plays and the list closes
        channelList.setOnItemClickListener((parent, view, position, id) -> {
            // The browsed column becomes the playing one: a channel picked after browsing to
            // column 2 makes column 2 current.
            columnIndex = shownColumn;
            channelIndex = position;
            selectChannel();
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
        // Any browsing left from the last opening is discarded; the list reopens on the playing
        // column and channel.
        showColumn(columnIndex);
        channelList.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN posts, so one press posts once; the event still goes on to the
            // dialog.
            eventBus.post(new UiEvent(true));
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Selects the column with this id, if there is one.
     */
    public void setColumnCode(int columnId) {
        // When no column matches, both indexes are kept as they were and refresh only redraws.
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getId() == columnId) {
                columnIndex = i;
                channelIndex = 0;
                break;
            }
        }
        refresh();
    }

    /**
     * Selects the channel with this id in the selected column, if it is there.
     */
    public void setChannelCode(int channelId) {
        // Only the playing column is searched; if the id is not there, channelIndex is kept.
        List<ChannelListBean> channels = columns.get(columnIndex).getTreeList();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() == channelId) {
                channelIndex = i;
                break;
            }
        }
        refresh();
    }

    public void loadFirstColumn() {
        columnIndex = 0;
        channelIndex = 0;
        refresh();
    }

    /**
     * The index is taken as given.
     */
    public void setChannelIndex(int index) {
        channelIndex = index;
        refresh();
    }

    /**
     * Plays the channel before the current one in its column, the last after the first.
     */
    public void previousChannel() {
        // Adding count keeps the operand non-negative, because Java's % keeps the sign of a
        // negative left side: with count 5 and index 0, (0+5-1)%5 = 4. count must be above 0,
        // since % by 0 throws ArithmeticException.
        int count = columns.get(columnIndex).getTreeList().size();
        channelIndex = (channelIndex + count - 1) % count;
        selectChannel();
    }

    /**
     * Plays the channel after the current one in its column, the first after the last.
     */
    public void nextChannel() {
        int count = columns.get(columnIndex).getTreeList().size();
        // With count 5 and index 4, (4+1)%5 = 0, the first channel.
        channelIndex = (channelIndex + 1) % count;
        selectChannel();
    }

    private void selectChannel() {
        // The list is redrawn before the listener hears of the channel, so an open dialog already
        // shows the new choice.
        refresh();
        listener.onChannelSelected(columns.get(columnIndex).getTreeList().get(channelIndex), false);
    }

    /**
     * Shows the playing column and channel, once the lists exist.
     */
    private void refresh() {
        if (channelList != null) {
            showColumn(columnIndex);
        }
    }

    private void showColumn(int index) {
        shownColumn = index;
        // The column is checked and scrolled to, so the left list marks the column being browsed.
        columnList.setItemChecked(index, true);
        columnList.setSelection(index);

        List<String> names = new ArrayList<>();
        // Each label is the sort value, two spaces and the name: sort 7 and "News" give "7  News".
        for (ChannelListBean channel : columns.get(index).getTreeList()) {
            names.add(channel.getSort() + "  " + channel.getLocalizedName());
        }
        channelList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_channel, names));
        // Only the playing column shows a checked channel; browsing another column clears the
        // choices, so nothing there looks as if it plays.
        if (index == columnIndex) {
            channelList.setItemChecked(channelIndex, true);
            channelList.setSelection(channelIndex);
        } else {
            channelList.clearChoices();
        }
    }
}
