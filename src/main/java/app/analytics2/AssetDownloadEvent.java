/*
 * Download analytics event that carries only the identifier of the downloaded asset.
 */
package app.analytics2;

public class AssetDownloadEvent extends DownloadEvent {
    public String assetId;

    public AssetDownloadEvent(String assetId) {

        this.assetId = assetId;
    }
}
