package roz.post.task.earnmoney.app;

import i.c.a.p.a;

/**
 * Empty and final; all behaviour comes from the superclass.
 */
public final class MyAppGlideModule extends a { }
