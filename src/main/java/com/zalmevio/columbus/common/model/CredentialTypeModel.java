/*
 * Defines a fixed set of credential types, each pairing a code with a display name, and static
 * lookups that convert between the two. Both lookups scan getCredentialTypeArray in order, compare
 * case-insensitively, and return an empty string when nothing matches. The name array and the type
 * array list the same six types but in different orders, so an index into one does not match the
 * same type in the other.
 */
package com.zalmevio.columbus.common.model;

public class CredentialTypeModel {

	public static final CredentialTypeModel ID_CARD = new CredentialTypeModel("IDCARD", "身份证");//大陆身份证
	public static final CredentialTypeModel HM_VISITORPASS = new CredentialTypeModel("HM_VISITORPASS", "港澳通行证");//港澳通行证
	public static final CredentialTypeModel T_VISITORPASS = new CredentialTypeModel("T_VISITORPASS", "台湾通行证");//台胞证
	public static final CredentialTypeModel PASSPORT = new CredentialTypeModel("PASSPORT", "护照");//护照
	public static final CredentialTypeModel OFFICERPASS = new CredentialTypeModel("OFFICERPASS", "军官证");//军官证
	public static final CredentialTypeModel OTHER = new CredentialTypeModel("OTHER", "其他");//其他

	public String typeCode;
	public String typeName;

	public CredentialTypeModel(String code, String name) {
		this.typeCode = code;
		this.typeName = name;
	}

	/**
	 * Builds a new array on each call, so a caller can reorder or overwrite entries without
	 * affecting other callers; the elements are the shared constants.
	 */
	public static CredentialTypeModel[] getCredentialTypeArray() {
		return new CredentialTypeModel[]{ ID_CARD, PASSPORT, OFFICERPASS, OTHER, HM_VISITORPASS, T_VISITORPASS};
	}

    public static String[] getCredentialTypeNameArray() {
        return new String[]{ID_CARD.typeName,
                PASSPORT.typeName,
                OFFICERPASS.typeName,
                HM_VISITORPASS.typeName,
                T_VISITORPASS.typeName,
                OTHER.typeName
        };
    }

	public static String getCredentialNameByCode(String code) {
		for (CredentialTypeModel type : getCredentialTypeArray()) {
			// A null code never matches, because equalsIgnoreCase returns false for null; for
			// example "idcard" matches ID_CARD and returns its name.
			if (type.typeCode.equalsIgnoreCase(code))
				return type.typeName;
		}
		// An empty string, not null, signals an unknown code.
		return "";
	}

	public static String getCredentialCodeByName(String name){
		for (CredentialTypeModel type : getCredentialTypeArray()) {
			// Name matching has the same rules as code matching, including returning the first
			// match in array order.
			if (type.typeName.equalsIgnoreCase(name))
				return type.typeCode;
		}
		return "";
	}


}
