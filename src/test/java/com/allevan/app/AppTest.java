/*
 * Checks the generated BuildConfig and R classes by reflection: the build identity fields must
 * agree, and each resource id must be unique, start with byte 0x7f and share one type byte within
 * its class.
 */
package com.allevan.app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class AppTest {
  @Test
  public void buildIdentityIsConsistent() throws Exception {
    // read by reflection: javac would inline the constants into a test left uncompiled
    assertEquals(BuildConfig.class.getPackageName(), field("APPLICATION_ID"));
    // DEBUG must be true exactly when BUILD_TYPE is debug.
    assertEquals("debug".equals(field("BUILD_TYPE")), field("DEBUG"));
  }

  private static Object field(String name) throws Exception {
    return BuildConfig.class.getField(name).get(null);
  }

  @Test
  public void resourceIdsAreUnique() throws Exception {
    Set<Integer> ids = new HashSet<>();
    Set<Integer> typeBytes = new HashSet<>();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      Integer typeByte = null;
      for (Field f : type.getDeclaredFields()) {
        int id = f.getInt(null);
        // Bits 16 to 23 hold the type byte, e.g. 0x7f020001 gives 0x02.
        int idTypeByte = (id >> 16) & 0xff;
        String name = type.getSimpleName() + "." + f.getName();
        assertEquals(name, 0x7f, id >>> 24);
        // The first field fixes its class's type byte, which no earlier class may have taken.
        if (typeByte == null) {
          typeByte = idTypeByte;
          assertTrue(name + " shares its type byte", typeBytes.add(typeByte));
        }
        assertEquals(name, (int) typeByte, idTypeByte);
        assertTrue(name + " repeats", ids.add(id));
      }
    }
  }
}
