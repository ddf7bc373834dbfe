/*
 * Registers the one route of group "live": the key "/live/Eva" maps to LivePlayEavFragment as a
 * fragment route, with path "/live/eva" and group "live" stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velmemex.live.fragment.LivePlayEavFragment;
import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live/Eva", RouteMeta.build(RouteType.FRAGMENT, LivePlayEavFragment.class, "/live/eva", "live", null, -1, -2147483648));
  }
}
