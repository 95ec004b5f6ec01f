// Stand-in for Minecraft, which can't be had here.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of an advancement are completed: it is done once all of them are. */
public final class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    public boolean isDone() {
        return completed.containsAll(criteria);
    }

    public Collection<String> getCompletedCriteria() {
        return completed;
    }
}
