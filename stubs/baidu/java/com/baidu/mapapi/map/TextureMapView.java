// Stand-in for the Baidu map SDK's TextureMapView: a plain view drawing the device position and the markers at their projected places.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private static final double METRES_PER_DEGREE = 111320;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.laidOut();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEAE6DC);
        Projection projection = map.getProjection();
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            float density = getResources().getDisplayMetrics().density;
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            paint.setColor(0x332F80ED);
            // A degree is taken as 111320 metres at every latitude, so the accuracy circle does
            // not grow toward the poles as it does on the Baidu map's Mercator projection.
            canvas.drawCircle(p.x, p.y, (float) (data.accuracy / (projection.degreesPerPixel() * METRES_PER_DEGREE)), paint);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
            if (map.myLocationConfiguration != null && map.myLocationConfiguration.enableDirection) {
                double angle = Math.toRadians(data.direction);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(p.x, p.y, p.x + (float) Math.sin(angle) * 14 * density,
                        p.y - (float) Math.cos(angle) * 14 * density, paint);
            }
        }
        for (Marker marker : map.markers) {
            Bitmap icon = marker.icon.getBitmap(getContext());
            Point p = projection.toScreenLocation(marker.position);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    /** The topmost marker whose icon (anchored at its bottom centre) covers the point, or null. */
    Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = marker.icon.getBitmap(getContext());
            Point p = projection.toScreenLocation(marker.position);
            if (Math.abs(x - p.x) <= icon.getWidth() / 2 && y <= p.y && y >= p.y - icon.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift counts as a tap and the view never pans or zooms, whereas the Baidu map
        // follows drag and pinch gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    Bitmap snapshot() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
