/*
 * Shows an uninstall and info popup next to an item when a drag on the drag-and-drop view ends,
 * and routes menu clicks back to the home activity. attach installs the drag listener. showMenu
 * picks the entries and places the popup from the drag point and the activity's static drag
 * offsets. The click callback acts on whichever item is being dragged at click time, then resets
 * the view.
 */
package com.solvenor.rollingapp.launcher.homeparts;

import android.graphics.PointF;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.HomeActivity;
import com.solvenor.rollingapp.launcher.model.Item;
import com.solvenor.rollingapp.launcher.util.DragSources;
import com.solvenor.rollingapp.launcher.util.UiUtil;
import com.solvenor.rollingapp.launcher.viewutil.PopupItem;
import com.solvenor.rollingapp.launcher.widget.ItemOptionView;

import java.util.ArrayList;

public class ItemPopupMenu {

    private PopupItem uninstallItem;
    private PopupItem infoItem;

    /**
     * Fixed ids let the click callback tell the two entries apart in a switch.
     */
    private final int uninstallId = 83;
    private final int infoId = 84;

    public ItemPopupMenu() {
        uninstallItem = new PopupItem(R.string.uninstall, R.drawable.ic_delete).setId(uninstallId);
        infoItem = new PopupItem(R.string.info, R.drawable.ic_info_outline_2).setId(infoId);
    }


    public void attach(HomeActivity activity, ItemOptionView option) {
        option.setDragListener(new ItemOptionView.DragListener(activity.getDesktopLayout()) {
            @Override
            public boolean onDragEnd(DragSources.Source source, PointF position, boolean dropped) {
                // Drags from search results end without a menu; every other source shows one,
                // whether or not the item was dropped.
                if (DragSources.Source.SEARCH_RESULT.equals(source)) {
                    return true;
                }
                showMenu(option, activity);
                return true;
            }
        });
    }


    void showMenu(ItemOptionView option, HomeActivity activity) {
        ArrayList<PopupItem> items = new ArrayList<>();
        switch (option.getDragItem().getType()) {
            case APP:
                // Only apps dragged from the app drawer get entries; anything else shows a popup
                // with an empty list.
                if (option.getDragAction().equals(DragSources.Source.APP_DRAWER)) {
                    items.add(uninstallItem);
                    items.add(infoItem);
                }
                break;
            default:
                break;
        }
        float x = option.getDragLocation().x - HomeActivity.dragOffsetX + UiUtil.dp(10);
        // Lifts the menu by 46 dp per entry, e.g. UiUtil.dp(92) above the touch point for two
        // entries.
        float y = option.getDragLocation().y - HomeActivity.dragOffsetY - UiUtil.dp(46 * items.size());
        // Open the menu to the left when it would run past the right edge
        if (x + UiUtil.dp(200) > option.getWidth()) {
            // Flipped so a 200 dp wide menu ends just left of the touch point; the 48 here is
            // added without going through UiUtil.dp.
            x= option.getDragLocation().x - HomeActivity.dragOffsetX + 48 - UiUtil.dp(200) - UiUtil.dp(10);
            option.setPopupMenuShowDirection(false);
        }else {
            x = option.getDragLocation().x - HomeActivity.dragOffsetX + UiUtil.dp(10);
            option.setPopupMenuShowDirection(true);
        }
        // Show the menu below the item when there is no room above it
        if (y < 0) {
            // The below case restarts from the drag point, placing the menu 48 plus 4 dp under it
            // and dropping the per-entry lift.
            y = option.getDragLocation().y - HomeActivity.dragOffsetY + 48 + UiUtil.dp(4);
        } else {
            y = y - UiUtil.dp(4);
        }

        option.showPopupMenu(x, y, items, (v, adapter, item, position) -> {
            Item dragItem = option.getDragItem();
            if (dragItem != null) {
                // The entry id is cast to int to match the constant cases; other ids take no
                // action.
                switch ((int) item.getId()) {
                    case uninstallId:
                        activity.deleteItem(dragItem);
                        break;
                    case infoId:
                        activity.openAppDetails(dragItem);
                        break;
                }
            }
            // Reset runs on every click, even when no item was being dragged.
            option.reset();
            return true;
        });
    }
}
