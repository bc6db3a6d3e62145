/*
 * Stacks child lego views vertically in a LinearLayout, with one-pixel separators between them,
 * plus an optional header and footer that each bring their own separator. Positions follow the
 * pattern [header, separator] child, (separator, child)... [separator, footer]. addChild,
 * removeChild, setHeader and setFooter compute view indices from that pattern, so the container
 * must only be changed through them. Activity results, state saving and restoring, and the
 * display-enabled flag are passed to every child, while isValid and getParams combine the
 * children's answers.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoGroupView<T extends LegoViewModel> extends LegoBaseView<T> {
    /**
     * Created by createView; setHeader, setFooter, addChild and removeChild all assume it exists.
     */
    LinearLayout container;
    View header;
    View footer;
    /**
     * Kept in the same order as the children appear in container.
     */
    List<LegoBaseView> children = new ArrayList<LegoBaseView>();

    public LegoGroupView(Context context, T model) {
        super(context, model);
    }

    private View newSeparator(){
        View line = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.color.separation_line);

        return line;
    }

    public int getChildCount(){
        return children.size();
    }

    public int indexOfChild(LegoBaseView child){
        return children.indexOf(child);
    }

    @Override
    public View createView(T model) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    public LegoBaseView getChild(int index){
        return children.get(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LegoBaseView child : children) {
            child.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        for (LegoBaseView child : children) {
            child.saveState(savedInstanceState);
        }
    }

    public void setHeader(View header){
        // The old header and its separator always sit at indices 0 and 1, so they are removed
        // together; passing null only removes them.
        if(this.header != null){
            container.removeViews(0, 2);
            this.header = null;
        }

        if(header != null){
            container.addView(header, 0);
            container.addView(newSeparator(), 1);
            this.header = header;
        }
    }

    @Override
    public void setDisplayEnabled(boolean isEnabled) {
        for (LegoBaseView child : children) {
            child.setDisplayEnabled(isEnabled);
        }
        super.setDisplayEnabled(isEnabled);
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);

        for (LegoBaseView child : children) {
            child.restoreState(outState);
        }
    }

    public void setFooter(View footer){
        if(this.footer != null){
            // The footer's separator sits just before it, hence index - 1; a footer no longer in
            // the container only clears the field.
            int index = container.indexOfChild(this.footer);
            if(index > -1) {
                container.removeViews(index - 1, 2);
            }
            this.footer = null;
        }

        if(footer != null){
            container.addView(newSeparator());

            container.addView(footer);
            this.footer = footer;
        }
    }

    public void addChild(LegoBaseView child) {
        // Child k sits at view index 2k, or 2k+2 with a header, with its separator just before it.
        // For example, with a header and three children the next separator goes to 3*2-1+2 = 7 and
        // the child to 8, which keeps both ahead of any footer's separator.
        int index = children.size() > 0 ? children.size() * 2 - 1 : 0;
        if(header != null){
            index += 2;
        }

        if(children.size() > 0){
            container.addView(newSeparator(), index++);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(child.getContentView(), index, params);
        children.add(child);
    }

    public void removeChild(LegoBaseView child) {
        int childIndex = children.indexOf(child);

        // A view that is not in the list is ignored.
        if(childIndex >= 0){
            int index = container.indexOfChild(child.getContentView());
            // The first child has no separator before it, so it takes the line below when others
            // follow; later ones remove the line above as well.
            if(childIndex == 0){
                container.removeViews(index, children.size() > 1 ? 2 : 1);
            }else {
                container.removeViews(index -1, 2);
            }
            children.remove(childIndex);
        }
    }

    @Override
    public boolean isValid() {
        for (LegoBaseView child : children) {
            // Stops at the first invalid child, so later children are not checked.
            if (child.isValid() == false) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        Map<String, String> materials = new HashMap<String, String>();

        for (LegoBaseView child : children) {
            // A later child overwrites an equal key from an earlier one; the merged map becomes
            // one JSON string under this group's key.
            materials.putAll(child.getParams());
        }
        paramsMap.put(getKey(), JsonUtils.toJson(materials));
        return paramsMap;
    }
}
