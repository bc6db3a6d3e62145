/*
 * Event object whose only field carries one ApplyListItemModel instance.
 */
package com.zalmevio.columbus.lego.event;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;

public class RelatedApplyEvent {

    public ApplyListItemModel item;
}
