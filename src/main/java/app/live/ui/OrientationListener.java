/*
 * Receives a rotation angle and an animate flag; RotateLayout implements it.
 */
package app.live.ui;

public interface OrientationListener {
  void setOrientation(int orientation, boolean animate);
}
