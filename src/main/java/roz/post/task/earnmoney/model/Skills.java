/*
 * Wraps a single String field, bartan, with a getter, a setter and a bracketed toString that shows
 * its value.
 */
package roz.post.task.earnmoney.model;

public class Skills
{
    public String bartan;

    public String getBartan ()
    {
        return bartan;
    }

    public void setBartan (String bartan)
    {
        this.bartan = bartan;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [bartan = "+bartan+"]";
    }
}
