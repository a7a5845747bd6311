package roz.post.task.earnmoney.model;

import i.g.c.b0.b;

public class Idnumber {

    @b("input")
    public String input;
    /**
     * Boxed Boolean that may be null; check it before treating it as true or false.
     */
    @b("match")
    public Boolean match;
    @b("processed")
    public String processed;

    public String getInput() {
        return input;
    }

    public Boolean getMatch() {
        return match;
    }

    public String getProcessed() {
        return processed;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMatch(Boolean match) {
        this.match = match;
    }

    public void setProcessed(String processed) {
        this.processed = processed;
    }

}
