/*
 * Closes the supplied drawer controller whenever the container's view is clicked; bindClick must
 * be called first to register this listener on that view.
 */
package com.solvenor.rollingapp.launcher.homeparts;

import android.view.View;

import com.solvenor.rollingapp.launcher.HomeActivity;
import com.solvenor.rollingapp.launcher.widget.DrawerController;
import com.solvenor.rollingapp.launcher.widget.ItemContainer;

public class PopupClickHandler implements View.OnClickListener {


    private HomeActivity activity;
    private ItemContainer container;
    private DrawerController controller;

    public PopupClickHandler(HomeActivity act, ItemContainer cont, DrawerController contr) {
        activity = act;
        container = cont;
        controller = contr;
    }

    public void bindClick() {
        container.view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click closes the controller; the clicked view is not inspected.
        controller.close();
    }
}
