/*
 * A fixed catalogue of named server presets for three services: the API, trace and hot update
 * servers. The single getters return the production entry that ApiEndpoints falls back to. The
 * list getters return every preset of one service, with production first, for choosing among them.
 */
package com.zalmevio.columbus.common.url;

import com.zalmevio.debug.DomainModel;

import java.util.Arrays;
import java.util.List;

public class DomainPresets {

    /**
     * Public, static and not final. Reassigning a preset after ApiEndpoints has loaded does not
     * change the domain it already resolved.
     */
    public static DomainModel hotUpdateProd = new DomainModel("正式", "http://hotupdate.prod.example/chcp.json");
    public static DomainModel hotUpdatePre = new DomainModel("预发布", "http://hotupdate.pre.example/chcp-pre.json");
    public static DomainModel hotUpdateQa1 = new DomainModel("测试", "http://hotupdate.qa1.example/chcp-qa1.json");
    public static DomainModel hotUpdateQa2 = new DomainModel("测试2", "http://hotupdate.qa2.example/chcp-qa2.json");
	
	public static DomainModel traceProd = new DomainModel("正式", "http://trace.prod.example");
	public static DomainModel tracePre = new DomainModel("预发布", "http://trace.pre.example:8888");
	public static DomainModel traceQa = new DomainModel("测试", "http://trace.qa.example:8098");
	
	public static DomainModel apiProd = new DomainModel("正式", "https://api.prod.example");
	public static DomainModel apiDev = new DomainModel("开发", "http://api.dev.example");
	public static DomainModel apiQa1 = new DomainModel("测试1", "http://api.qa1.example");
	public static DomainModel apiQa2 = new DomainModel("测试2", "http://api.qa2.example");
	public static DomainModel apiPre = new DomainModel("预发布", "http://api.pre.example");
	
	public static DomainModel getApiDomain() {
		return apiProd;
	}
	
	public static DomainModel getTraceDomain() {
		return traceProd;
	}

    public static DomainModel getHotUpdateDomain() {
        return hotUpdateProd;
    }

	public static List<DomainModel> getApiDomains() {
		// Arrays.asList wraps a fresh array on each call. The list is fixed size, so add or remove
		// throws UnsupportedOperationException, but its elements are the shared preset objects
		// themselves.
		return Arrays.asList(apiDomainArray());
	}
	
	public static List<DomainModel> getTraceDomains() {
		return Arrays.asList(traceDomainArray());
	}

    public static List<DomainModel> getHotUpdateDomains() {
        return Arrays.asList(hotUpdateDomainArray());
    }

	private static DomainModel[] apiDomainArray() {
		// The order here sets the list order, with production at index 0.
		DomainModel[] models = {apiProd, apiDev, apiQa1, apiQa2, apiPre};
		return models;
	}
	
	private static DomainModel[] traceDomainArray() {
		DomainModel[] models = {traceProd, tracePre, traceQa};
		return models;
	}

    private static DomainModel[] hotUpdateDomainArray() {
        DomainModel[] models = {hotUpdateProd, hotUpdatePre, hotUpdateQa1, hotUpdateQa2};
        return models;
    }
}
