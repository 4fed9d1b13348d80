/*
 * Plain JUnit tests, without Robolectric, for ObjectCloner.cloneObject. A Cloneable with a public
 * clone, such as ArrayList, gives an equal but distinct copy, and null gives null. A String, which
 * is not Cloneable, throws CloneNotSupportedException, and a Cloneable that keeps the protected
 * clone throws NoSuchMethodError.
 */
package com.jaltenex.nwstoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.jaltenex.nwstoc.reflect.ObjectCloner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ObjectClonerTest {

  /** Cloneable, but keeps Object's protected clone(). */
  static class NoPublicClone implements Cloneable {
  }

  @Test
  public void clonesThroughThePublicClone() throws Exception {
    ArrayList<String> original = new ArrayList<>(List.of("a", "b"));
    Object copy = ObjectCloner.cloneObject(original);
    assertNotSame(original, copy);
    assertEquals(original, copy);
    assertNull(ObjectCloner.cloneObject(null));
  }

  @Test
  public void refusesWhatCannotBeCloned() {
    assertThrows(CloneNotSupportedException.class, () -> ObjectCloner.cloneObject("not cloneable"));
    assertThrows(NoSuchMethodError.class, () -> ObjectCloner.cloneObject(new NoPublicClone()));
  }
}
