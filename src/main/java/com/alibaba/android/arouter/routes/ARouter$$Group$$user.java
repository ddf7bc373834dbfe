/*
 * Fills the "user" route group: loadInto adds two fragment route entries to the map the caller
 * passes in, each keyed by a path string and built with RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velmemex.user.fragment.UserFragment;
import com.velmemex.user.fragment.UserInfoFragment;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under the same key, so the last put for a given
    // path wins.
    atlas.put("/user/Info", RouteMeta.build(RouteType.FRAGMENT, UserInfoFragment.class, "/user/info", "user", null, -1, -2147483648));
    atlas.put("/user/Me", RouteMeta.build(RouteType.FRAGMENT, UserFragment.class, "/user/me", "user", null, -1, -2147483648));
  }
}
