/*
 * Turns a set of fully qualified class names into compact text, one line per package in the form
 * package:Class1,Class2, with inner classes folded under their outer class. formatGrouped sorts
 * the names and groups consecutive ones by the part before the last dot. Each group goes through
 * groupInnerClasses before appendGroup writes it. Names without a dot go on a final line with an
 * empty package.
 */
package app.collector;

import app.addons.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public abstract class ClassNameFormatter
{
	public static String formatClasses(Collection<String> classes)
	{
		return formatGrouped(classes);
	}

	public static String formatGrouped(Collection<String> classes)
	{
		// Copies before sorting, so the caller's collection stays unchanged.
		ArrayList<String> csClasses = new ArrayList<String>(classes);
		Collections.sort(csClasses);
		
		String prevPackage = null;
		StringBuilder sb = new StringBuilder();
		
		ArrayList<String> packageStack = new ArrayList<String>();
		ArrayList<String> noPackage = new ArrayList<String>();
		
		for(String clazz : csClasses)
		{
			if (!clazz.contains("."))
			{
				noPackage.add(clazz);
				continue;
			}
			
			int idx = clazz.lastIndexOf(".");
			String curPackage = clazz.substring(0, idx);
			String clazzName = clazz.substring(idx + 1);
			
			// A change of package from the previous sorted name closes the previous group, so a
			// package gets one line for each run of consecutive names.
			if (prevPackage == null || !prevPackage.equals(curPackage))
			{
				if (prevPackage != null)
				{
					appendGroup(sb, prevPackage, groupInnerClasses(packageStack));
				}
				packageStack = new ArrayList<String>();
				prevPackage = curPackage;
			}
			packageStack.add(clazzName);
		}
		if (prevPackage != null)
		{
			appendGroup(sb, prevPackage, groupInnerClasses(packageStack));
		}
		
		if (noPackage.size() > 0)
		{
			appendGroup(sb, "", groupInnerClasses(noPackage));
		}
		return sb.toString();
	}
	// "<" marks that the outer class itself is in the list, ">" that only its inner classes are
	public static ArrayList<String> groupInnerClasses(ArrayList<String> classes)
	{
		// Sorting puts an outer class ahead of its inner classes. For example, A, A$B, A$C and B$D
		// come out as A<B<C and B>D.
		Collections.sort(classes);
		ArrayList<String> result = new ArrayList<String>();
		HashSet<String> classByName = new HashSet<String>(classes);
		
		String base = null;
		ArrayList<String> inner = new ArrayList<String>();
		for(String clazz : classes)
		{
			// Only the first $ splits the name, so A$B$C gives base A and inner B$C. A leading $
			// is not split.
			int idx = clazz.indexOf("$");
			String curBase = clazz;
			if (idx > 0)
			{
				curBase = clazz.substring(0, idx);
			}
			if (!curBase.equals(base))
			{
				if (base != null)
				{
					String add = base;
					String separator = ">";
					if (classByName.contains(base))
					{
						separator = "<";
					}
					for(String a : inner)
					{
						add = add + separator + a;
					}
					result.add(add);
				}
				inner = new ArrayList<String>();
				base = curBase;
			}
			if (idx > 0)
			{
				inner.add(clazz.substring(idx + 1, clazz.length()));
			}
		}
		
		// The last group is written here, after the loop.
		String add = base;
		String separator = ">";
		if (classByName.contains(base))
		{
			separator = "<";
		}
		for(String a : inner)
		{
			add = add + separator + a;
		}
		result.add(add);
				
		return result;
	}
	public static void appendGroup(StringBuilder sb, String packName, Collection<String> classes)
	{
		// Writes one line such as com.x:A<B,C followed by a newline, with classes joined by commas
		// through UiUtils.join.
		sb.append(packName);
		sb.append(":");
		sb.append(UiUtils.join(",", classes));
		sb.append("\n");
	}
}
