/*
 * Relays a check change in a radio group to the basic color panel: the checked id becomes the
 * panel's selected id, and the palette found for that id is set on the panel.
 */
package com.brarolio.colorfill.widgets;

import android.widget.RadioGroup;

import com.brarolio.colorfill.data.PaletteRegistry;

//点击基础面板一些颜色主题id
class BasicPanelCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BasicColorPanel panel;

    BasicPanelCheckListener(BasicColorPanel basicColorPanel) {
        this.panel = basicColorPanel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is stored first because the lookup below reads it back from the panel.
        panel.selectedId = checkedId;
        //根据id获取到对应的Palette并设置到面板
        panel.setPalette(PaletteRegistry.findById(panel.selectedId));
    }

}
