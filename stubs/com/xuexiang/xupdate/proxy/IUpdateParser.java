// Stand-in for XUpdate's IUpdateParser: turns the update URL's answer into an UpdateEntity
// (null when there is nothing to offer).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
