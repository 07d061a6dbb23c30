/*
 * Routes callbacks to its owner d. A k value goes to a static accessor on d, and an event sends
 * empty message 3 through the owner's n. An exception is logged, then d.b() is called.
 */
package com.igexin.b.a.b.a.a;

import com.igexin.b.a.c.a;

class g implements com.igexin.b.a.b.a.a.a.c
{
  final d a_4;

  g(d owner)
  {
    this.a_4 = owner;
  }

  @Override
  public void a(k value)
  {
    d.access$3800(this.a_4, value);
  }

  @Override
  public void a(com.igexin.b.a.b.e event)
  {
    this.a_4.n.sendEmptyMessage(3);
  }

  @Override
  public void a(Exception exception)
  {
    a.b("S-SM|w ex = " + exception.toString());
    this.a_4.b();
  }
}
