/*
 * Marker type with no methods, held in MediaAlbums.listener.
 */
package app.media.gallery;

public interface MediaCallback {

}
