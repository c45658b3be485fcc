/* Stand-in for the Baidu map SDK: the map behind a MapView. It keeps a centre and zoom, shows
 * markers as child views of the MapView placed by a simple web-mercator-like scale, and tells its
 * listeners about status changes and marker clicks. It draws no map tiles. Not the real SDK. */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** Size used for the visible box while the MapView is not laid out yet. */
    private static final int FALLBACK_WIDTH = 720;
    private static final int FALLBACK_HEIGHT = 1280;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** The stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Centre, zoom and the box visible in the MapView now. */
    public MapStatus getMapStatus() {
        double halfWidth = width() / 2.0 * lonPerPixel();
        double halfHeight = height() / 2.0 * latPerPixel();
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(new LatLng(target.latitude + halfHeight, target.longitude + halfWidth))
                .include(new LatLng(target.latitude - halfHeight, target.longitude - halfWidth))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    /** Applies the change at once and tells the listener: start, change, finish. */
    public void setMapStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(getMapStatus());
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        placeMarkers();
        if (listener != null) {
            MapStatus status = getMapStatus();
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** Shows the marker's icon view in the MapView; clicking it calls the marker-click listener. */
    public Marker addOverlay(MarkerOptions options) {
        if (options.icon == null || options.position == null) {
            throw new IllegalArgumentException("a marker needs an icon and a position");
        }
        View icon = options.icon.toView(mapView.getContext());
        final Marker marker = new Marker(options, icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        mapView.addView(icon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        place(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
    }

    /** Re-places every marker view, after a status or size change. */
    void placeMarkers() {
        for (Marker marker : markers) {
            place(marker);
        }
    }

    /** Puts the icon's top-left corner at the marker's point, measured from the view's centre. */
    private void place(Marker marker) {
        LatLng p = marker.getPosition();
        double x = width() / 2.0 + (p.longitude - target.longitude) / lonPerPixel();
        double y = height() / 2.0 - (p.latitude - target.latitude) / latPerPixel();
        marker.view.setTranslationX((float) x);
        marker.view.setTranslationY((float) y);
    }

    private boolean laidOut() {
        return mapView.getWidth() > 0 && mapView.getHeight() > 0;
    }

    private int width() {
        return laidOut() ? mapView.getWidth() : FALLBACK_WIDTH;
    }

    private int height() {
        return laidOut() ? mapView.getHeight() : FALLBACK_HEIGHT;
    }

    /** Degrees of longitude per pixel: 360 / (256 * 2^zoom). */
    private double lonPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    /** Degrees of latitude per pixel, shrunk by cos(latitude) as in web mercator. */
    private double latPerPixel() {
        return lonPerPixel() * Math.cos(Math.toRadians(target.latitude));
    }
}
