// Stands for NewbieGuide's HighLight (com.github.huburt-Hu:NewbieGuide, not served): the shape cut out around a view.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
