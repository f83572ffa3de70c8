/*
 * Registers the ServerEndpointExporter bean, so classes annotated with @ServerEndpoint are
 * registered with the container's standard WebSocket runtime.
 */
package com.syroria.traffic.weight.measure.controller;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

// 开启 WebSocket 支持
@Configuration
@EnableWebSocket
public class WebSocketConfig {
    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }
}
