// Stand-in for the slider library's Slide model, which no registry here serves. The app only
// names it as the type of a list.
package ir.apend.slider.model;

public class Slide {
}
