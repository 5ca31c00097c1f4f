/*
 * Holds one chart slice: a name and a percentage fixed at construction, and an angle that setAngle
 * can change later.
 */
package app.chart;

public class CircleItem {

    private String name;
    private int percentage;
    private int angle;

    public CircleItem(String name, int percentage,int angle) {
        this.name = name;
        this.percentage = percentage;
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    public String getName() {
        return name;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }


    @Override
    public String toString() {
        // The angle is not included in this text.
        return "CircleItems{" +
                "name='" + name + '\'' +
                ", percentage=" + percentage +
                '}';
    }
}
