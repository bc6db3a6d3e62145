/*
 * Builds a form field view by reflection from a model, using LegoViewType to map the model's
 * numeric type to a view class.
 */
package com.zalmevio.columbus.lego;

import android.content.Context;

import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.lego.view.LegoBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LegoViewFactory {

    /**
     * Looks up the constructor that takes (Context, the model's runtime class). That class must
     * match the declared parameter type exactly, because getDeclaredConstructor does no subtype
     * matching. An unknown type id or any reflection failure returns null, and reflection failures
     * also print a stack trace. The cast to T is unchecked.
     */
    public static <T extends LegoBaseView> T createView(Context context, LegoViewModel model) {
        LegoViewType viewType= LegoViewType.fromTypeId(model.type);

        if (viewType==null){
            return null;
        }

        try {
            Constructor constructor = viewType.viewClass.getDeclaredConstructor(
                    Context.class, model.getClass());

            // Allows the view class to declare a non-public constructor.
            if (!constructor.isAccessible())
                constructor.setAccessible(true);

            try {
                return (T) constructor.newInstance(context, model);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }
}
