/*
 * Holds a point with a velocity that can be steered toward a target and saved to or loaded from a
 * compound tag. Each tick moves the point by its velocity and applies 1% drag. accelerateToSource
 * adds a fixed-size pull toward the target plus braking. It returns the total velocity change it
 * applied.
 */
package com.pririlia.unluckytntmod.util;

import net.minecraft.core.Position;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

public class MovingPosition implements Position {
    
    double x;
    double y;
    double z;
    double mx;
    double my;
    double mz;
    
    /**
     * Static and shared by every instance: the length of the pull added per call.
     */
    public static double power = 0.369D;
    
    /**
     * Velocity starts at zero.
     */
    MovingPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public void tick() {
        x += mx;
        y += my;
        z += mz;
        double airResistance = 0.99D;
        mx *= airResistance;
        my *= airResistance;
        mz *= airResistance;
    }
    
    /**
     * Both brakes are scaled from the velocity before the pull is added. Example, speed (1,0,0)
     * with the target more than 4 away along +x: -0.03, then +0.369, giving 1.339. Within 4: -0.25
     * gives 0.75, then -0.0225, then +0.369, giving 1.0965, and the result is 0.0965.
     */
    public Vec3 accelerateToSource(Vec3 source) {
        Vec3 result = Vec3.f_82478_;
        Vec3 normalVector = getPos().m_82505_(source);
        Vec3 unitNormalVector = normalVector.m_82541_().m_82490_(power);
        result = result.m_82549_(unitNormalVector);
        if (normalVector.m_82553_() < 4) {
            Vec3 slowdown = getSpeed().m_82490_(-0.25);
            addSpeed(slowdown);
            result = result.m_82549_(slowdown);
        }
        Vec3 slowdown = getSpeed().m_82490_(-0.03);
        addSpeed(slowdown);
        result = result.m_82549_(slowdown);
        addSpeed(unitNormalVector);
        return result;
    }
    
    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }
    
    public Vec3 getSpeed() {
        return new Vec3(mx, my, mz);
    }
    
    public void setPos(Vec3 pos) {
        x = pos.f_82479_;
        y = pos.f_82480_;
        z = pos.m_7094_();
    }
    
    public void setSpeed(Vec3 speed) {
        mx = speed.f_82479_;
        my = speed.f_82480_;
        mz = speed.f_82481_;
    }
    
    public void addSpeed(Vec3 speed) {
        setSpeed(getSpeed().m_82549_(speed));
    }
    
    /**
     * Reads the keys that writeToTag writes, so both must keep the same names. An absent key reads
     * as 0.0.
     */
    public static MovingPosition fromTag(CompoundTag tag) {
        MovingPosition result = new MovingPosition(tag.m_128459_("enderStaffX"), tag.m_128459_("enderStaffY"), tag.m_128459_("enderStaffZ"));
        result.mx = tag.m_128459_("enderStaffMX");
        result.my = tag.m_128459_("enderStaffMY");
        result.mz = tag.m_128459_("enderStaffMZ");
        return result;
    }
    
    public void writeToTag(CompoundTag tag) {
        tag.m_128347_("enderStaffX", m_7096_());
        tag.m_128347_("enderStaffY", m_7098_());
        tag.m_128347_("enderStaffZ", m_7094_());
        tag.m_128347_("enderStaffMX", mx);
        tag.m_128347_("enderStaffMY", my);
        tag.m_128347_("enderStaffMZ", mz);
    }

    @Override
    public double m_7096_() {
        return x;
    }
    
    @Override
    public double m_7098_() {
        return y;
    }
    
    @Override
    public double m_7094_() {
        return z;
    }
}
