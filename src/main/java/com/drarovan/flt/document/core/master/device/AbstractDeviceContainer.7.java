/*
 * Holds the observable properties of a device container (active, armed, position, link, chain and
 * creation mode) and routes every change through one pipeline. A public or protected setter opens
 * an EditSession bracket when one exists for this object. An apply step checks or converts the
 * value, and a change step compares it with the stored field. Only a real change is recorded,
 * stored, passed to an overridable hook and then sent to the listeners for that property. Each
 * listener map is shared by all containers, created lazily and pruned when a container's last
 * listener leaves. For the object-valued link and chain, the new value is adopted as a child
 * before anyone is notified, and the replaced value is detached only afterwards.
 */
package com.drarovan.flt.document.core.master.device;
import java.util.HashMap;
import java.util.List;
import unnamed.AbstractChain;
import unnamed.AbstractLink;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.CreationSource;
import unnamed.DeviceChain;
import unnamed.DeviceContainerModel;
import unnamed.DocumentObject;
import unnamed.Guard;
import unnamed.ParentHost;
import unnamed.PresetBank;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.EnumValueRef;
import com.drarovan.ramona.core.IntValueRef;
import com.drarovan.ramona.core.ObjectValueRef;

public abstract class AbstractDeviceContainer extends DocumentObject implements DeviceContainerModel {
   // Listener registries are static maps keyed by instance, created on first registration.
   private static HashMap hiddenListeners;
   private static HashMap chainListeners;
   private static HashMap armedListeners;
   protected Lane focusedChild;
   private static HashMap flagBListeners;
   private static HashMap enabledListeners;
   private static HashMap keyStates;
   protected String label = "";
   private static HashMap linkListeners;
   private static HashMap activeListeners;
   protected EnabledParameter enabledParameter;
   protected List children;
   private static HashMap bindingMap;
   private static HashMap callMap;
   private static HashMap bypassStates;
   private static HashMap colorListeners;
   protected boolean expanded = false;
   private static HashMap enabledListeners2;
   private static HashMap descriptionListeners;
   private static HashMap activeStates;
   protected boolean loaded = false;
   protected PresetBank presetBank;
   private static HashMap byteBListeners;
   protected boolean active = false;
   private static HashMap shortBListeners;
   private static HashMap changeLog;
   protected DeviceChain chain;
   protected boolean armed = false;
   protected ParameterSource automation;
   /**
    * Backing field for the position property; starts at 0 and is written only through
    * changePosition.
    */
   protected int channelIndex = 0;
   /**
    * Holds the listeners that changeActive notifies, each container mapped to its own
    * ChangeSupport.
    */
   private static HashMap activeListeners2;
   private static HashMap nameListeners;
   private static HashMap faderListeners;
   /**
    * Backing field for getMode; nothing in this class assigns it after this initializer.
    */
   protected CreationSource creationSource = CreationSource.FROM_PLUGIN;
   private static HashMap intBListeners;
   protected ContainerOwner owner;
   /**
    * Holds the listeners for the position property (channelIndex), despite its name.
    */
   private static HashMap eventMap;

   /**
    * Registers a listener under keyStates, allocating the map on the first registration by any
    * container and one ChangeSupport per container on its first listener.
    */
   public void addModeListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(keyStates == null) {
         keyStates = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)keyStates.get(this);
      if(support == null) {
         support = new ChangeSupport();
         keyStates.put(this, support);
      }

      support.addListener(listener);
   }

   /**
    * Removing from a container that has no registrations trips the assertions; with assertions
    * disabled the null checks turn it into a silent no-op. Dropping the entry once the count
    * reaches zero keeps the shared map from holding this container.
    */
   public void removeModeListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(keyStates != null);
      if(keyStates != null) {
         ChangeSupport support = (ChangeSupport)keyStates.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               keyStates.remove(this);
            }
         }
      }
   }

   /**
    * Builds a new reference on each call that pairs this object with the context's active
    * property; it is the key passed to EditSession and to listeners.
    */
   public BoolValueRef activeValue() {
      assert Guard.check(this.isAccessAllowed());
      return new BoolValueRef(this, this.getContext().activeProperty());
   }

   public boolean isActive2() {
      assert Guard.check(this.isAccessAllowed());
      return this.active;
   }

   /**
    * Final, so subclasses customise behaviour in applyActive2 or changeActive instead. The session
    * is ended only if one was begun, and the change runs whether or not a session exists.
    */
   public final void setActive(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.activeValue(), Boolean.valueOf(value));
      }

      this.applyActive2(value);
      if(session != null) {
         session.end();
      }
   }

   protected void applyActive2(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      this.changeActive(value);
   }

   /**
    * Setting the value it already has does nothing: no record, no hook and no event. Example: with
    * active false, setActive(true) records the change, stores true, calls onActiveChanged3(false)
    * and fires (ref, true, false). A second setActive(true) then returns at the comparison. The
    * change is recorded before the field is written.
    */
   protected void changeActive(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      if(value != this.active) {
         this.recordBooleanChange(this.getContext().activeProperty(), this, value);
         boolean oldValue = this.active;
         this.active = value;
         this.onActiveChanged3(oldValue);
         if(activeListeners2 != null) {
            ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
            if(support != null) {
               support.fireValueChanged(this.activeValue(), value, oldValue);
            }
         }
      }
   }

   /**
    * Empty hook that runs after the field is updated and before listeners fire; oldValue is the
    * previous state.
    */
   protected void onActiveChanged3(boolean oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   /**
    * Same lazy map-and-support scheme as addModeListener, but on activeListeners2, which
    * changeActive fires.
    */
   public void addActiveListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(activeListeners2 == null) {
         activeListeners2 = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
      if(support == null) {
         support = new ChangeSupport();
         activeListeners2.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeActiveListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(activeListeners2 != null);
      if(activeListeners2 != null) {
         ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               activeListeners2.remove(this);
            }
         }
      }
   }

   /**
    * New reference per call for the armed property, used for session and listener events.
    */
   public BoolValueRef armedValue() {
      assert Guard.check(this.isAccessAllowed());
      return new BoolValueRef(this, this.getContext().armedProperty());
   }

   public boolean isArmed() {
      assert Guard.check(this.isAccessAllowed());
      return this.armed;
   }

   /**
    * Protected and not final, unlike setActive, so only subclasses or package code can arm, and
    * they may override the bracket itself.
    */
   protected void setArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.armedValue(), Boolean.valueOf(value));
      }

      this.applyArmed(value);
      if(session != null) {
         session.end();
      }
   }

   protected void applyArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      this.changeArmed(value);
   }

   /**
    * Same record, store, hook and notify order as changeActive, applied to armed and
    * armedListeners; equal values are ignored.
    */
   protected void changeArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      if(value != this.armed) {
         this.recordBooleanChange(this.getContext().armedProperty(), this, value);
         boolean oldValue = this.armed;
         this.armed = value;
         this.onArmedChanged(oldValue);
         if(armedListeners != null) {
            ChangeSupport support = (ChangeSupport)armedListeners.get(this);
            if(support != null) {
               support.fireValueChanged(this.armedValue(), value, oldValue);
            }
         }
      }
   }

   protected void onArmedChanged(boolean oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addArmedListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(armedListeners == null) {
         armedListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)armedListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         armedListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeArmedListener(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(armedListeners != null);
      if(armedListeners != null) {
         ChangeSupport support = (ChangeSupport)armedListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               armedListeners.remove(this);
            }
         }
      }
   }

   /**
    * Reference for the position property, whose value is stored in channelIndex.
    */
   public IntValueRef positionValue() {
      assert Guard.check(this.isAccessAllowed());
      return new IntValueRef(this, this.getContext().positionProperty());
   }

   public int getPosition2() {
      assert Guard.check(this.isAccessAllowed());
      return this.channelIndex;
   }

   /**
    * The int is boxed for the session so the pending value can be held as an object.
    */
   public final void setPosition2(int value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.positionValue(), Integer.valueOf(value));
      }

      this.applyPosition(value);
      if(session != null) {
         session.end();
      }
   }

   /**
    * The min/max against the int limits leaves every int unchanged, so -5 reaches changePosition
    * as -5. No range narrower than int is enforced here, and the access assertion is simply
    * evaluated twice.
    */
   protected void applyPosition(int value) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(this.isAccessAllowed());
      this.changePosition(Math.min(Math.max(value, Integer.MIN_VALUE), Integer.MAX_VALUE));
   }

   /**
    * The range assertions hold for any int. A change is recorded through recordIntChange, stored
    * in channelIndex and reported with listeners on eventMap. Example: moving from 0 to 3 fires
    * (ref, 3, 0).
    */
   protected void changePosition(int value) {
      assert Guard.check(value >= Integer.MIN_VALUE);
      assert Guard.check(value <= Integer.MAX_VALUE);
      assert Guard.check(this.isAccessAllowed());
      if(value != this.channelIndex) {
         this.recordIntChange(this.getContext().positionProperty(), this, value);
         int oldValue = this.channelIndex;
         this.channelIndex = value;
         this.onPositionChanged(oldValue);
         if(eventMap != null) {
            ChangeSupport support = (ChangeSupport)eventMap.get(this);
            if(support != null) {
               support.fireValueChanged(this.positionValue(), value, oldValue);
            }
         }
      }
   }

   protected void onPositionChanged(int oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addPositionListener2(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(eventMap == null) {
         eventMap = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)eventMap.get(this);
      if(support == null) {
         support = new ChangeSupport();
         eventMap.put(this, support);
      }

      support.addListener(listener);
   }

   public void removePositionListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(eventMap != null);
      if(eventMap != null) {
         ChangeSupport support = (ChangeSupport)eventMap.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               eventMap.remove(this);
            }
         }
      }
   }

   /**
    * Plain accessor with no access assertion, returning presetBank as stored.
    */
   public PresetBank getTrack() {
      return this.presetBank;
   }

   /**
    * Only a reference for the content property; no field in this class backs it.
    */
   public ObjectValueRef contentValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().contentProperty());
   }

   /**
    * Returns the automation field without an access check.
    */
   public ParameterSource getSource() {
      return this.automation;
   }

   /**
    * Reference for the feedback property; like contentValue it has no backing field here.
    */
   public ObjectValueRef feedbackValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().feedbackProperty());
   }

   /**
    * Returns the current link, which can be null before setLink has run.
    */
   public EnabledParameter getLink() {
      assert Guard.check(this.isAccessAllowed());
      return this.enabledParameter;
   }

   public ObjectValueRef linkValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().linkProperty());
   }

   /**
    * Unlike the scalar setters, no EditSession is opened here, so a link change runs outside any
    * session bracket.
    */
   public final void setLink(AbstractLink link) {
      assert Guard.check(this.isAccessAllowed());
      this.applyLink(link);
   }

   /**
    * The argument must be a non-null EnabledParameter. Other AbstractLink types fail the
    * assertion, or the cast when assertions are off.
    */
   protected void applyLink(AbstractLink link) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(link instanceof EnabledParameter);
      assert Guard.check(this.isAccessAllowed());
      this.changeLink((EnabledParameter)link);
   }

   /**
    * Equality uses equals, so a distinct but equal parameter does not replace the current one. On
    * a real change the new value gets this container as owner under the link property and is
    * adopted as a child. The hook and listeners then run, and the old value is cleared of its
    * owner and context last. While they run, the old value is therefore still attached.
    */
   protected void changeLink(EnabledParameter value) {
      assert Guard.check(value != null);
      assert Guard.check(value instanceof EnabledParameter);
      assert Guard.check(this.isAccessAllowed());
      if(!value.equals(this.enabledParameter)) {
         this.recordObjectChange(this.getContext().linkProperty(), this, value, true);
         EnabledParameter oldValue = this.enabledParameter;
         this.enabledParameter = value;
         if(value != null) {
            value.setOwner(this.getContext().linkProperty(), this);
            this.adoptChild(value);
         }

         this.onLinkChanged(oldValue);
         if(linkListeners != null) {
            ChangeSupport support = (ChangeSupport)linkListeners.get(this);
            if(support != null) {
               // A fresh ObjectValueRef is built instead of calling linkValue(), giving the same
               // property pairing.
               support.fireValueChanged(new ObjectValueRef(this, this.getContext().linkProperty()), value, oldValue);
            }
         }

         if(oldValue != null) {
            oldValue.setOwner((ParentHost)null, (ChangeContext)null);
         }
      }
   }

   protected void onLinkChanged(EnabledParameter oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addLinkListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(linkListeners == null) {
         linkListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)linkListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         linkListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeLinkListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(linkListeners != null);
      if(linkListeners != null) {
         ChangeSupport support = (ChangeSupport)linkListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               linkListeners.remove(this);
            }
         }
      }
   }

   /**
    * Returns the current chain, which is null until one is set and may be set back to null.
    */
   public DeviceChain getChain() {
      assert Guard.check(this.isAccessAllowed());
      return this.chain;
   }

   public ObjectValueRef chainValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().chainProperty());
   }

   /**
    * Protected and without an EditSession bracket, like setLink.
    */
   protected void setChain(AbstractChain value) {
      assert Guard.check(this.isAccessAllowed());
      this.applyChain(value);
   }

   /**
    * Null is allowed here, unlike for the link, and clears the chain.
    */
   protected void applyChain(AbstractChain value) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(value == null || value instanceof DeviceChain);
      assert Guard.check(this.isAccessAllowed());
      this.changeChain((DeviceChain)value);
   }

   /**
    * The condition covers every null case. Going from null to a chain counts as a change, a chain
    * to null counts because equals(null) is false, and null to null is no change. Example: with
    * chain A, changeChain(null) records, stores null, skips adoption, calls onChainChanged(A),
    * notifies, then detaches A.
    */
   protected void changeChain(DeviceChain value) {
      assert Guard.check(value == null || value instanceof DeviceChain);
      assert Guard.check(this.isAccessAllowed());
      if(this.chain == null && value != null || this.chain != null && !this.chain.equals(value)) {
         this.recordObjectChange(this.getContext().chainProperty(), this, value, true);
         DeviceChain oldValue = this.chain;
         this.chain = value;
         if(value != null) {
            value.setOwner(this.getContext().chainProperty(), this);
            this.adoptChild(value);
         }

         this.onChainChanged(oldValue);
         if(chainListeners != null) {
            ChangeSupport support = (ChangeSupport)chainListeners.get(this);
            if(support != null) {
               support.fireValueChanged(new ObjectValueRef(this, this.getContext().chainProperty()), value, oldValue);
            }
         }

         if(oldValue != null) {
            oldValue.setOwner((ParentHost)null, (ChangeContext)null);
         }
      }
   }

   /**
    * Empty hook that receives the replaced chain; at this point that chain has not yet been
    * detached.
    */
   protected void onChainChanged(DeviceChain oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addChainListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(chainListeners == null) {
         chainListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)chainListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         chainListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeChainListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(chainListeners != null);
      if(chainListeners != null) {
         ChangeSupport support = (ChangeSupport)chainListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               chainListeners.remove(this);
            }
         }
      }
   }

   /**
    * Enum reference for the mode property, built fresh on each call.
    */
   @Override
   public EnumValueRef modeValue() {
      assert Guard.check(this.isAccessAllowed());
      return new EnumValueRef(this, this.getContext().modeProperty());
   }

   /**
    * Reads creationSource, which defaults to FROM_PLUGIN.
    */
   public CreationSource getMode() {
      assert Guard.check(this.isAccessAllowed());
      return this.creationSource;
   }

   /**
    * The session bracket matches the other setters, but there is no equality check, change record
    * or listener call here; the whole effect is whatever onModeChanged does. Final, so overriding
    * onModeChanged is the way to change this behaviour.
    */
   public final void setMode(CreationSource mode) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.modeValue(), mode);
      }

      this.onModeChanged(mode);
      if(session != null) {
         session.end();
      }
   }

   /**
    * By default it forwards the mode to setSource; subclasses overriding it decide whether that
    * still happens.
    */
   protected void onModeChanged(CreationSource mode) {
      assert Guard.check(this.isAccessAllowed());
      this.setSource(mode);
   }
}
