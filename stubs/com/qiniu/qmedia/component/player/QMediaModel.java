// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): what a player plays, its stream elements.
package com.qiniu.qmedia.component.player;

import java.util.List;

public class QMediaModel {
  public final List<StreamElement> streamElements;
  public final boolean isLive;

  QMediaModel(List<StreamElement> streamElements, boolean isLive) {
    this.streamElements = streamElements;
    this.isLive = isLive;
  }

  public static class StreamElement {
    public final QURLType urlType;
    public final int quality;
    public final String url;
    public final boolean isSelected;
    public final QVideoRenderType renderType;

    StreamElement(QURLType urlType, int quality, String url, boolean isSelected, QVideoRenderType renderType) {
      this.urlType = urlType;
      this.quality = quality;
      this.url = url;
      this.isSelected = isSelected;
      this.renderType = renderType;
    }

    @Override
    public String toString() {
      return urlType + " " + url;
    }
  }
}
