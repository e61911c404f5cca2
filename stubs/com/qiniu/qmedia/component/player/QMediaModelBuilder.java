// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): builds a media model from stream elements.
// The string arguments that the stand-in does not use are accepted and dropped.
package com.qiniu.qmedia.component.player;

import java.util.ArrayList;
import java.util.List;

public class QMediaModelBuilder {
  private final List<QMediaModel.StreamElement> elements = new ArrayList<>();

  public void addStreamElement(String userType, QURLType urlType, int quality, String url, boolean isSelected,
      String referer, String backupUrl, QVideoRenderType renderType, String option1, String option2,
      String option3, String option4) {
    elements.add(new QMediaModel.StreamElement(urlType, quality, url, isSelected, renderType));
  }

  public QMediaModel build(boolean isLive) {
    return new QMediaModel(new ArrayList<>(elements), isLive);
  }
}
