package com.zalmevio.columbus.lego;

import com.c.a.j;
import com.c.a.k;
import com.c.a.l;
import com.c.a.p;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Picks the concrete model class from the JSON "type" field so each form element is parsed into
 * its own model type.
 */
public class LegoViewModelDeserializer implements k<LegoViewModel> {

    // The model type is the type argument of the view class's generic superclass
    private Type resolveModelType(int typeId){
        LegoViewType viewType= LegoViewType.fromTypeId(typeId);

        if (viewType==null) return null;
        else return ((ParameterizedType) viewType.viewClass.getGenericSuperclass())
                    .getActualTypeArguments()[0];
    }

    public LegoViewModel deserializeModel(l json, Type typeOfT, j context) throws p {
        l typeJson = json.l().b("type");
        // Throws if "type" is missing or not a number, before any model is built.
        int typeId = typeJson.f();

        Type modelType = resolveModelType(typeId);

        // An unknown type yields null instead of an exception, so the caller must skip null
        // models.
        return modelType==null ? null : context.a(json,modelType);
    }

    @Override
    public LegoViewModel b(l json, Type typeOfT, j context) throws p {
        return deserializeModel(json, typeOfT, context);
    }
}
